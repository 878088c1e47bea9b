package com.melronex.solmenix2

import android.view.View
import android.webkit.WebView
import com.solmenix.tuoivochongtronbocanduyentiendinh.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The app as its users start it: MainActivity, then a tab button. */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun MainActivity.webView(): WebView = findViewById(R.id.webView)

fun MainActivity.openTab(id: Int): MainActivity = apply { findViewById<View>(id).performClick() }

/** The tab's "Android" JavaScript interface, as the form page's script sees it. */
inline fun <reified T> MainActivity.android(): T = shadowOf(webView()).getJavascriptInterface("Android") as T

/** The last page handed to the WebView by loadDataWithBaseURL. */
fun MainActivity.page(): String = shadowOf(webView()).lastLoadDataWithBaseURL.data
