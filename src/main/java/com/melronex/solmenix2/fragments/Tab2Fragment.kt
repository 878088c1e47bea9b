/*
 * Shows the tab2 asset form, then a result page chosen by four values for the two sides. Page
 * script reaches WebAppInterface as "Android" through one of two submitForm overloads. Each
 * overload stores the values and calls showInterstitialAds. doIt turns those values into a content
 * key, rewrites the links in the matching content so that each link calls submitForm again, and
 * shows the result through Config.loadFullHtml and loadDataWebView.
 */
package com.melronex.solmenix2.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.melronex.solmenix2.base.BaseFragment
import com.melronex.solmenix2.base.WebviewInterface
import com.melronex.solmenix2.urlCurrent
import com.melronex.solmenix2.util.Config
import com.melronex.solmenix2.util.Utils
import com.solmenix.tuoivochongtronbocanduyentiendinh.R
import org.jsoup.Jsoup

class Tab2Fragment : BaseFragment() {
    val TAG = "tab2"
    val pre = TAG + "/mol/"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebview()
        urlCurrent = "file:///android_asset/$TAG/index.html"
        requireView().findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)
        requireView().findViewById<WebView>(R.id.webView).addJavascriptInterface(WebAppInterface(), "Android")
    }

    inner class WebAppInterface : WebAppInterfaceBase(), WebviewInterface {
        var chong_can = ""
        var chong_chi = ""
        var vo_can = ""
        var vo_chi = ""

        @JavascriptInterface
        fun submitForm(chong_can: String, chong_chi: String, vo_can: String, vo_chi: String) {
            this.chong_can = chong_can
            this.chong_chi = chong_chi
            this.vo_can = vo_can
            this.vo_chi = vo_chi
            showInterstitialAds()
        }

        @JavascriptInterface
        fun submitForm(url: String) {
            val uri: Uri = Uri.parse(url)
            val chong_can = uri.getQueryParameter("chong_can") ?: ""
            println("chong_can = $chong_can")
            val chong_chi = uri.getQueryParameter("chong_chi") ?: ""
            println("chong_chi = $chong_chi")
            val vo_can = uri.getQueryParameter("vo_can") ?: ""
            println("vo_can = $vo_can")
            val vo_chi = uri.getQueryParameter("vo_chi") ?: ""
            println("vo_chi = $vo_chi")
            this.chong_can = chong_can
            this.chong_chi = chong_chi
            this.vo_can = vo_can
            this.vo_chi = vo_chi
            showInterstitialAds()
        }

        override fun doIt() {
            var missingSide = ""
            // Only the first matching branch applies: an empty chong_can gives "chong" even when
            // vo_can is empty too, and with both filled missingSide stays "".
            when {
                chong_can.isEmpty() -> {
                    missingSide = "chong"
                }
                vo_can.isEmpty() -> {
                    missingSide = "vo"
                }
            }
            val format = HashMap<String, String>()
            // The key joins pre, missingSide and all four values in a fixed order. The same key is passed
            // to loadFullHtml below.
            val doc = Jsoup.parse(Utils().ReadFromfileGzip("${pre}hl$missingSide${chong_can}${chong_chi}${vo_can}${vo_chi}",context))
            // Anchors that open a new window, and anchors pointing at one fixed address, are
            // dropped.
            for (link in doc.select("a[target=_blank]")) {
                link.remove()
            }
            for (link in doc.select("a[href=http://maker.example/tudatdao.htm]")) {
                link.remove()
            }
            // Each remaining anchor gets an onclick that hands its href to the one-argument
            // submitForm. This must run before the next line sets every href to "#", or each call
            // would pass "#". The "#" keeps the WebView from following the link itself.
            for (link in doc.select("a")) {
                link.attr("onclick", "submitForm('${link.attr("href")}')")
            }
            doc.select("a").attr("href", "#")
            // The rewritten body markup goes to loadFullHtml as addText, together with the same
            // key.
            val addText = doc.body().html()
            val mHtml = Config().loadFullHtml(activity, "${pre}hl$missingSide${chong_can}${chong_chi}${vo_can}${vo_chi}", true, format, addText, TAG)
            loadDataWebView(TAG, mHtml)
        }
    }

    companion object {
        fun newInstance(instance: Int): Tab2Fragment {
            val args = Bundle()
            args.putInt(ARGS_INSTANCE, instance)
            val fragment = Tab2Fragment()
            fragment.arguments = args
            return fragment
        }
    }
}
