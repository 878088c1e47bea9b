/*
 * Shows a local HTML form in a WebView and builds a result page from a man's and a woman's solar
 * birth dates submitted by JavaScript, listing each date with its lunar date and canChiNam.
 * onViewCreated loads the tab's asset page and registers WebAppInterface as the JavaScript object
 * Android. submitForm stores the six strings and triggers an interstitial ad. doIt needs those
 * fields set; it builds an HTML paragraph from two CanChi objects and passes it to
 * Config.loadFullHtml with no body text.
 */
package com.melronex.solmenix2.fragments

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.melronex.solmenix2.base.BaseFragment
import com.melronex.solmenix2.base.WebviewInterface
import com.melronex.solmenix2.urlCurrent
import com.melronex.solmenix2.util.CanChi
import com.melronex.solmenix2.util.Config
import com.solmenix.tuoivochongtronbocanduyentiendinh.R

class Tab4Fragment : BaseFragment() {
    val TAG = "tab4"
    val pre = TAG + "/mol/"

    companion object {
        fun newInstance(instance: Int): Tab4Fragment {
            val args = Bundle()
            args.putInt(ARGS_INSTANCE, instance)
            val fragment = Tab4Fragment()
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
         * The first date set is labelled Nam in the output, and the second set (day1, month1,
         * year1) is labelled Nữ. All stay empty until submitForm runs, and toInt in doIt throws on
         * empty or non-numeric values.
         */
        var day: String = ""
        var month: String = ""
        var year: String = ""

        var day1: String = ""
        var month1: String = ""
        var year1: String = ""


        @JavascriptInterface
        fun submitForm(
            day: String,
            month: String,
            year: String,
            day1: String,
            month1: String,
            year1: String

        ) {
            // Xử lý dữ liệu ở đây
            this.day = day
            this.month = month
            this.year = year

            this.day1 = day1
            this.month1 = month1
            this.year1 = year1
            showInterstitialAds()
        }

        override fun doIt() {
            // Each CanChi is built from year, month and day plus two fixed arguments of 10. Its
            // l.lunar fields supply the lunar day, month and year printed below.
            val cc = CanChi(year.toInt(),month.toInt(),day.toInt(),10, 10)
            val cc1 = CanChi(year1.toInt(),month1.toInt(),day1.toInt(),10, 10)

            val content = "<p style=\"text-align: justify;\"><br>" +
                    "\nNgày sinh Nam: $day-$month-$year <br>" +
                    "\nNgày âm lịch: " + cc.l.lunar.day + "-" + cc.l.lunar.month  + "-" + cc.l.lunar.year +
                    "  <br>" +
                    "\nNăm âm lịch: " + cc.canChiNam +
                    " <br>" +
                    "\n<br>" +
                    "\nNgày sinh Nữ: $day1-$month1-$year1 <br>" +
                    "\nNgày âm lịch: " + cc1.l.lunar.day + "-" + cc1.l.lunar.month  + "-" + cc1.l.lunar.year +
                    "  <br>" +
                    "\nNăm âm lịch: " + cc1.canChiNam +
                    " <br>" +
                    "\n</p>"

            val items = HashMap<String, String>()

            // Three keys are filled: the heading, the paragraph under ###1, and an empty string
            // for [adv].
            items["#head"] = " <center><h1>\nKẾT QUẢ</h1></center>"
            items["###1"] = content
            items["[adv]"] = ""

            // The name is built from the solar years as typed, so 1990 and 1992 give
            // tab4/mol/hl19901992.
            val html = Config().loadFullHtml(activity, pre + "hl$year$year1", true, items,null,  TAG)
            loadDataWebView(TAG, html)
        }
    }
}
