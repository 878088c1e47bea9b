/*
 * Shows a local HTML form in a WebView and turns two solar birth dates submitted from JavaScript
 * into a result page. onViewCreated loads this tab's asset page and exposes WebAppInterface to it
 * as the JavaScript object Android. submitForm stores the six date strings and triggers an
 * interstitial ad. doIt reads those fields, so submitForm must run first. It converts both dates
 * to lunar years, uses them through loadFullBody to pick a gzip asset and a tagged section, and
 * shows the Config.loadFullHtml result with loadDataWebView.
 */
package com.melronex.solmenix2.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.melronex.solmenix2.base.BaseFragment
import com.melronex.solmenix2.base.WebviewInterface
import com.melronex.solmenix2.urlCurrent
import com.melronex.solmenix2.util.Config
import com.melronex.solmenix2.util.Utils
import com.xhinliang.lunarcalendar.LunarCalendar
import com.solmenix.tuoivochongtronbocanduyentiendinh.R

class Tab3Fragment : BaseFragment() {
    val TAG = "tab3"
    val pre = TAG + "/mol/"
    /**
     * Reads the gzip asset named by filenames and returns only the text between <nsChongVo> and
     * </nsChongVo>. Both tags must be present: a missing one makes indexOf return -1, and
     * substring then throws.
     */
    fun loadFullBody(filenames: String, nsChongVo: String): String {
        var body: String = Utils().ReadFromfileGzip(filenames, context)
        Log.d(TAG, "filenames = $filenames")
        Log.d(TAG, "body = $body")
        Log.d(TAG, "body length: ${body.length}")

        // Cut out the text between <nsChongVo> and </nsChongVo>
        // The +2 skips the two angle brackets. For nsChongVo "1990" the tag "<1990>" is 6
        // characters, so the cut starts right after it.
        body = body.substring(body.indexOf("<$nsChongVo>") + nsChongVo.length + 2, body.indexOf("</$nsChongVo>"))
        return body
    }

    companion object {
        fun newInstance(instance: Int): Tab3Fragment {
            val args = Bundle()
            args.putInt(ARGS_INSTANCE, instance)
            val fragment = Tab3Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebview()

        urlCurrent = "file:///android_asset/$TAG/index.html"
        requireView().findViewById<WebView>(R.id.webView).loadUrl(urlCurrent)
        requireView().findViewById<WebView>(R.id.webView).addJavascriptInterface(
            WebAppInterface(),
            "Android"
        ) // Tạo một interface để gọi hàm từ JavaScript
    }

    // Interface để gọi hàm từ JavaScript
    inner class WebAppInterface : WebAppInterfaceBase(), WebviewInterface {

        /**
         * Date parts of the first and second person, as strings from JavaScript. They stay empty
         * until submitForm runs, and toInt in doIt throws on empty or non-numeric text.
         */
        var day1: String = ""
        var month1: String = ""
        var year1: String = ""
        var day2: String = ""
        var month2: String = ""
        var year2: String = ""

        /**
         * This annotation is what lets the page's JavaScript call the method through the Android
         * object.
         */
        @JavascriptInterface
        fun submitForm(
            day1: String,
            month1: String,
            year1: String,
            day2: String,
            month2: String,
            year2: String

        ) {
            // Xử lý dữ liệu ở đây
            this.day1 = day1
            this.month1 = month1
            this.year1 = year1
            this.day2 = day2
            this.month2 = month2
            this.year2 = year2
            showInterstitialAds()
        }

        override fun doIt() {
            val obtainCalendar1 = LunarCalendar.obtainCalendar(year1.toInt(), month1.toInt(), day1.toInt())
            val obtainCalendar2 = LunarCalendar.obtainCalendar(year2.toInt(), month2.toInt(), day2.toInt())
            // The first person's lunar year names the file and the second's names the section.
            // Lunar years 1990 and 1992 read tab3/mol/hl1990 and return the text inside
            // <1992>...</1992>.
            val bodyData = loadFullBody(pre + "hl" + obtainCalendar1.lunar.year, obtainCalendar2.lunar.year.toString())

            val items = HashMap<String, String>()
            items["#head"] = " <center><h1>\nKẾT QUẢ</h1></center>"
            val html = Config().loadFullHtml(activity, pre + "hl" + obtainCalendar1.lunar.year + obtainCalendar2.lunar.year, true, items, bodyData, TAG)
            loadDataWebView(TAG, html)
        }
    }
}
