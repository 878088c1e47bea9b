package com.melronex.solmenix2.util

import android.content.Context
import android.util.Log
import java.io.IOException
import java.util.zip.GZIPInputStream

class Utils {
    /**
     * Returns the gunzipped UTF-8 text of the asset [name], taken as given with no extension added.
     * A missing asset, or no context, gives "".
     */
    fun ReadFromfileGzip(name: String, context: Context?): String {
        if (context == null) return ""
        return try {
            GZIPInputStream(context.assets.open(name)).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: IOException) {
            Log.w("Utils", "no result asset $name", e)
            ""
        }
    }
}
