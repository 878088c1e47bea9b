/*
 * Robolectric tests of the behaviour that all tabs share: the reload, alert and openMolUrl methods
 * of the JavaScript interface, the back key on form and result pages, the loading panel, the
 * connectivity check and day padding. They start the app through the App.kt helpers and call the
 * interface methods directly, as the page's script would.
 */
package com.melronex.solmenix2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.melronex.solmenix2.base.BaseFragmentCore
import com.melronex.solmenix2.fragments.Tab10Fragment
import com.melronex.solmenix2.fragments.Tab1Fragment
import com.solmenix.tuoivochongtronbocanduyentiendinh.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResultPageTest {

    /**
     * Puts tab 10 on its result page, so each test using this begins in the result state.
     */
    private fun tab10Result(): MainActivity {
        val app = startApp().openTab(R.id.tab10)
        app.android<Tab10Fragment.WebAppInterface>().submitForm("hl")
        return app
    }

    @Test
    fun reloadShowsFormAgainAndLeavesResultState() {
        val app = tab10Result()
        app.android<Tab10Fragment.WebAppInterface>().reload()
        // Expects urlCurrent to hold tab 10's form URL, set when that tab was opened.
        assertEquals("file:///android_asset/tab10/index.html", shadowOf(app.webView()).lastLoadedUrl)
        // reload() cleared the flag, so back takes the default path and finishes the activity
        // instead of calling callBackPress().
        app.onBackPressed()
        assertTrue(app.isFinishing)
    }

    @Test
    fun alertShowsToast() {
        tab10Result().android<Tab10Fragment.WebAppInterface>().alert("Cảm ơn bạn!")
        assertEquals("Cảm ơn bạn!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun openMolUrlOpensStoreForPlayLinkElseChrome() {
        val app = tab10Result()
        val play = "https://play.google.com/store/apps/details?id=com.solmenix.tuoivochongtronbocanduyentiendinh"
        app.android<Tab10Fragment.WebAppInterface>().openMolUrl(play)
        // nextStartedActivity removes the intent it returns, so each check reads the intent of the
        // call just before it.
        assertEquals("market://details?id=com.solmenix.tuoivochongtronbocanduyentiendinh",
            shadowOf(app.application).nextStartedActivity.dataString)
        app.android<Tab10Fragment.WebAppInterface>().openMolUrl("https://www.example.com/")
        assertEquals("googlechrome://navigate?url=https://www.example.com/",
            shadowOf(app.application).nextStartedActivity.dataString)
    }

    @Test
    fun backWalksHistoryThenLeavesResultAndActivity() {
        val app = startApp()
        // Pushed before the submission, so the form page lies under the result in the WebView
        // history and goBack is possible.
        shadowOf(app.webView()).pushEntryToHistory("file:///android_asset/tab1/index.html")
        app.android<Tab1Fragment.WebAppInterface>().submitForm("1990", "1992")
        shadowOf(app.webView()).pushEntryToHistory("about:blank")
        app.onBackPressed()
        // The first back on a result page must call goBack once and keep the activity open.
        assertEquals(1, shadowOf(app.webView()).goBackInvocations)
        assertFalse(app.isFinishing)
        app.onBackPressed()
        // The second back must not call goBack again; the count stays at 1 while the activity
        // finishes.
        assertEquals(1, shadowOf(app.webView()).goBackInvocations)
        assertTrue(app.isFinishing)
    }

    @Test
    fun backOnFormLeavesAtOnce() {
        val app = startApp()
        // On a form page the flag is false, so back never reaches the WebView history.
        app.onBackPressed()
        assertEquals(0, shadowOf(app.webView()).goBackInvocations)
        assertTrue(app.isFinishing)
    }

    @Test
    fun loadingPanelShownWhileLoading() {
        val app = startApp()
        val panel = app.findViewById<View>(R.id.loadingPanel)
        val client = shadowOf(app.webView()).webViewClient
        // Calls the client's callbacks directly: while a page loads the panel is visible and the
        // WebView hidden, and onPageFinished swaps them back.
        client.onPageStarted(app.webView(), "file:///android_asset/tab1/index.html", null)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(View.INVISIBLE, app.webView().visibility)
        client.onPageFinished(app.webView(), "file:///android_asset/tab1/index.html")
        assertEquals(View.INVISIBLE, panel.visibility)
        assertEquals(View.VISIBLE, app.webView().visibility)
    }

    @Test
    fun isConnectedOnlyOverCellularWifiOrEthernet() {
        val app = startApp()
        val fragment = app.supportFragmentManager.findFragmentById(R.id.container) as BaseFragmentCore
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Wi-Fi must count as connected and Bluetooth must not.
        for ((transport, connected) in listOf(NetworkCapabilities.TRANSPORT_WIFI to true,
                NetworkCapabilities.TRANSPORT_BLUETOOTH to false)) {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(transport)
            // Registers the capabilities for cm.activeNetwork, the network the check is expected
            // to read.
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
            assertEquals(connected, fragment.isConnected())
        }
    }

    @Test
    fun dayToStringPadsToTwoDigits() {
        val fragment = startApp().supportFragmentManager.findFragmentById(R.id.container) as BaseFragmentCore
        // A one-digit day gets a leading zero; a two-digit day stays as it is.
        assertEquals("07", fragment.dayToString("7"))
        assertEquals("12", fragment.dayToString("12"))
    }
}
