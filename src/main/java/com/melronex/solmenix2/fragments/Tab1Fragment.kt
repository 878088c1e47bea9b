/*
 * Shows the tab1 asset form, then a result page chosen by two submitted values. onViewCreated sets
 * up the WebView, stores the form URL in the shared urlCurrent, loads it and exposes
 * WebAppInterface to page script as "Android". submitForm cleans and keeps both values before
 * calling showInterstitialAds. doIt reads them to build the content key, so it depends on
 * submitForm having run first; with neither value set the key is just "tab1/mol/hl".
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

class Tab1Fragment : BaseFragment() {
    val TAG = "tab1"
    val pre = TAG + "/mol/"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebview()
        urlCurrent = "file:///android_asset/$TAG/index.html"
        requireView().findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)
        requireView().findViewById<WebView>(R.id.webView).addJavascriptInterface(WebAppInterface(), "Android")
    }

    inner class WebAppInterface : WebAppInterfaceBase(), WebviewInterface {
        var nsc = ""
        var nsv = ""

        @JavascriptInterface
        fun submitForm(nsc: String, nsv: String) {
            this.nsc = nsc.replace("-","")
            this.nsv = nsv.replace("-","")
            showInterstitialAds()
        }

        override fun doIt() {
            val format = HashMap<String, String>()
            // format carries two entries for loadFullHtml: an image-path prefix paired with a link
            // into this tab's css folder, and the "#head" marker paired with a red, centered
            // result heading.
            format["<img src=\"images/"] = "href=\"file:///android_asset/$TAG/css/"
            format["#head"] = "<br /><center><h2><font color=\"red\">KẾT QUẢ</font></h2></center><br />"
            // nsc "19900512" and nsv "19920301" give the key "tab1/mol/hl1990051219920301".
            val mHtml = Config().loadFullHtml(activity,"${pre}hl${nsc}${nsv}", true, format, null, TAG)
            loadDataWebView(TAG, mHtml)
        }
    }

    companion object {
        fun newInstance(instance: Int): Tab1Fragment {
            val args = Bundle()
            args.putInt(ARGS_INSTANCE, instance)
            val fragment = Tab1Fragment()
            fragment.arguments = args
            return fragment
        }
    }
}
