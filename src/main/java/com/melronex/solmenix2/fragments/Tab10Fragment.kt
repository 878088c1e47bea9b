/*
 * Shows the tab10 asset form, then replaces it with a generated result page. onViewCreated sets up
 * the WebView, stores the form URL in the shared urlCurrent, loads it, and exposes WebAppInterface
 * to page script as "Android", the name the injected script also calls. submitForm keeps the
 * posted value and calls showInterstitialAds, and doIt builds HTML for the fixed key
 * "tab10/mol/hl" through Config.loadFullHtml and shows it with loadDataWebView.
 */
package com.melronex.solmenix2.fragments

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.melronex.solmenix2.base.BaseFragment
import com.melronex.solmenix2.base.WebviewInterface
import com.melronex.solmenix2.urlCurrent
import com.melronex.solmenix2.util.Config
import com.solmenix.tuoivochongtronbocanduyentiendinh.R

class Tab10Fragment : BaseFragment() {
    val TAG = "tab10"
    val pre = TAG + "/mol/"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebview()
        urlCurrent = "file:///android_asset/$TAG/index.html"
        requireView().findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)
        requireView().findViewById<WebView>(R.id.webView).addJavascriptInterface(WebAppInterface(), "Android")
    }

    inner class WebAppInterface : WebAppInterfaceBase(), WebviewInterface {
        var data = ""

        @JavascriptInterface
        fun submitForm(data: String) {
            this.data = data
            showInterstitialAds()
        }

        override fun doIt() {
            val format = HashMap<String, String>()
            val mHtml = Config().loadFullHtml(activity, "${pre}hl", true, format, null, TAG)
            loadDataWebView(TAG, mHtml)
        }
    }

    companion object {
        fun newInstance(instance: Int): Tab10Fragment {
            val args = Bundle()
            args.putInt(ARGS_INSTANCE, instance)
            val fragment = Tab10Fragment()
            fragment.arguments = args
            return fragment
        }
    }
}
