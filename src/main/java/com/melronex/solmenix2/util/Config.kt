package com.melronex.solmenix2.util

import android.content.Context
import android.util.Log

class Config {
    /**
     * Returns a whole HTML page whose body is [addText] or, when that is null, the text of the
     * asset [name] (gzipped when [isGzip]), with every key of [format] then replaced by its value.
     * Gives null without a context.
     */
    fun loadFullHtml(context: Context?, name: String, isGzip: Boolean, format: HashMap<String, String>,
                     addText: String?, TAG: String): String? {
        if (context == null) return null
        val body = addText
            ?: if (isGzip) Utils().ReadFromfileGzip(name, context)
            else context.assets.open(name).bufferedReader(Charsets.UTF_8).use { it.readText() }
        Log.d(TAG, "loadFullHtml $name: ${body.length} characters")
        var html = "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n</head>\n" +
                "<body>\n$body\n</body>\n</html>"
        for ((key, value) in format) {
            html = html.replace(key, value)
        }
        return html
    }
}
