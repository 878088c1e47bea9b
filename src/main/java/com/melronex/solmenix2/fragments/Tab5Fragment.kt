/*
 * Shows a local page where the user picks a gender, then displays an asset chosen at random for
 * it. onViewCreated loads the tab's asset page and registers WebAppInterface as the JavaScript
 * object Android. submitForm stores the gender and triggers an interstitial ad. doIt joins that
 * gender with a random number from getNextDataRandom to name the asset passed to
 * Config.loadFullHtml.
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
import java.util.Random

class Tab5Fragment : BaseFragment() {
    val TAG = "tab5"
    val pre = TAG + "/mol/"
    /**
     * Returns one of the strings 1 to 59, picked uniformly by Random.nextInt(size), which yields
     * an index from 0 to size minus 1. Both branches split the same 59-item list, so isMale does
     * not change the outcome.
     */
    fun getNextDataRandom(isMale: Boolean): String {

        lateinit var dataArray: Array<String>
        if (isMale)
            dataArray = "1,10,11,12,13,14,15,16,17,18,19,2,20,21,22,23,24,25,26,27,28,29,3,30,31,32,33,34,35,36,37,38,39,4,40,41,42,43,44,45,46,47,48,49,5,50,51,52,53,54,55,56,57,58,59,6,7,8,9".split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        else // FEMALE
            dataArray = "1,10,11,12,13,14,15,16,17,18,19,2,20,21,22,23,24,25,26,27,28,29,3,30,31,32,33,34,35,36,37,38,39,4,40,41,42,43,44,45,46,47,48,49,5,50,51,52,53,54,55,56,57,58,59,6,7,8,9".split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Tạo một đối tượng Random
        val random = Random()

        // Tạo một chỉ số ngẫu nhiên trong phạm vi của mảng dataArray
        val randomIndex = random.nextInt(dataArray.size)

        // Trả về phần tử tại chỉ số ngẫu nhiên
        return dataArray[randomIndex]
    }

    companion object {
        fun newInstance(instance: Int): Tab5Fragment {
            val args = Bundle()
            args.putInt(ARGS_INSTANCE, instance)
            val fragment = Tab5Fragment()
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
         * Gender string from JavaScript. doIt treats only the exact, case-sensitive value nam as
         * male, and anything else, including the initial empty string, as female.
         */
        var gioitinh: String = ""

        @JavascriptInterface
        fun submitForm(
            gioitinh: String
        ) {
            // Xử lý dữ liệu ở đây
            this.gioitinh = gioitinh
            showInterstitialAds()
        }

        override fun doIt() {


            val dataRandom = if (gioitinh.equals("nam")) getNextDataRandom(true) else getNextDataRandom(false)
            val items = HashMap<String, String>()

            // The asset name joins gender and number, so nam and 17 give tab5/mol/hlnam17. items
            // is left empty and no body text is passed.
            val html = Config().loadFullHtml(activity, pre + "hl" + gioitinh + dataRandom, true, items,null, TAG)
            loadDataWebView(TAG, html)
        }
    }
}
