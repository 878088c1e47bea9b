package com.melronex.solmenix2.base

import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import com.melronex.solmenix2.setResultScreen
import com.melronex.solmenix2.urlCurrent
import com.solmenix.tuoivochongtronbocanduyentiendinh.R

open class BaseFragment : BaseFragmentCore() {

    /**
     * Base of each tab's "Android" JavaScript interface. The bridge calls its methods from another
     * thread, so each one goes on on the UI thread.
     */
    open inner class WebAppInterfaceBase {

        /** No ad SDK is in the project: the submission goes straight on to the tab's doIt(). */
        fun showInterstitialAds() {
            requireActivity().runOnUiThread { (this as WebviewInterface).doIt() }
        }

        /** Shows the tab's form again and leaves the result state. */
        @JavascriptInterface
        fun reload() {
            requireActivity().runOnUiThread {
                root!!.findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)
                setResultScreen(false)
            }
        }

        @JavascriptInterface
        fun alert(mess: String) {
            requireActivity().runOnUiThread {
                Toast.makeText(requireContext(), mess, Toast.LENGTH_SHORT).show()
            }
        }

        @JavascriptInterface
        fun openMolUrl(url: String) {
            requireActivity().runOnUiThread { openUrlInChrome(url) }
        }
    }
}
