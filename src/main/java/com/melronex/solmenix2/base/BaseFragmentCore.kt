/*
 * Shared base for fragments whose one layout holds a WebView. onCreateView inflates that layout
 * into root, and every helper here reads root, so they work only once the view exists. initWebview
 * sets up the WebView and its loading display. loadDataWebView shows generated HTML with a small
 * script that forwards page calls to an object named Android. callBackPress steps back through the
 * WebView history before handing back to the activity, and smaller helpers open links outside the
 * app, check connectivity and zero-pad numbers.
 */
package com.melronex.solmenix2.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.melronex.solmenix2.setResultScreen
import com.solmenix.tuoivochongtronbocanduyentiendinh.R

open class BaseFragmentCore : Fragment(), IOnBackPressed {

    /**
     * Set in onAttach only when the host context implements FragmentNavigation; reading it
     * otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var mFragmentNavigation: FragmentNavigation
    /**
     * Null until onCreateView runs; the helpers below unwrap it with !! and throw if called
     * earlier.
     */
    protected var root: View? = null
    interface FragmentNavigation {
        fun pushFragment(fragment: Fragment)
    }

    internal var mInstance = 0

    companion object {
        const val ARGS_INSTANCE = "com.solmenix.tuoivochongtronbocanduyentiendinh"
    }

    override fun callBackPress() {
        // WebView calls must happen on the UI thread, so both the history check and the navigation
        // are posted there.
        requireActivity().runOnUiThread {
            val mRootView = root
            // Back first steps through pages inside the WebView; only when its history is empty do
            // setResultScreen(false) and the activity's own back handling run.
            if (mRootView!!.findViewById<WebView>(R.id.webView).canGoBack()) {
                mRootView.findViewById<WebView>(R.id.webView).goBack()
            } else {
                setResultScreen(false)
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // getInt gives 0 when the key is absent, so mInstance stays 0 either way.
            mInstance = args.getInt(ARGS_INSTANCE)
        }
    }

    protected fun loadDataWebView(TAG: String, res: String?) {
        val root = this.root!!
        root.findViewById<WebView>(R.id.webView)
            .loadDataWithBaseURL(
                "file:///android_asset/$TAG/",
                // a null page is loaded as the text "null"
                res?.replace("</body>"," <script language=\"javascript\" type=\"text/javascript\">\n" +
                        "function reload() {\n" +
                        "    window.location.reload(false);\n" +
                        "    Android.reload();\n" +
                        "}\n" +
                        "function alert(mess) {\n" +
                        "    Android.alert(mess);\n" +
                        "}\n" +
                        "function openMolUrl(url) {\n" +
                        "    Android.openMolUrl(url);\n" +
                        "}\n" +
                        "</script>"+"</body>").toString()
                , "text/html", "utf-8",
                null)
        setResultScreen(true)
    }

    /**
     * Must run after onCreateView. JavaScript is enabled so the injected script and the Android
     * object can run, and the client hides the WebView while a page loads, toggling loadingPanel
     * the opposite way.
     */
    protected fun initWebview() {
        val root = this.root!!
        root.findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        root.findViewById<WebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_DEFAULT //default
        root.findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                view.visibility = View.INVISIBLE
                val root = this@BaseFragmentCore.root!!
                // The layout may lack loadingPanel; findViewById then returns null and the panel
                // step is skipped.
                if (root.findViewById<RelativeLayout>(R.id.loadingPanel) != null) {
                    root.findViewById<RelativeLayout>(R.id.loadingPanel).visibility = View.VISIBLE
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                view.visibility = View.VISIBLE
                val root = this@BaseFragmentCore.root!!
                if (root.findViewById<RelativeLayout>(R.id.loadingPanel) != null) {
                    root.findViewById<RelativeLayout>(R.id.loadingPanel).visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_main, container, false)
        return root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigation){
            mFragmentNavigation = context
        }
    }

    /**
     * Google Play links go to the store app, others to Chrome, then to any browser. The last
     * startActivity can still throw ActivityNotFoundException, and then no analytics event is
     * logged.
     */
    @Throws(Exception::class)
    internal fun openUrlInChrome(url: String) {
        var mAppName = ""
        var notOpened = 0
        if (url.contains("play.google.com") and  url.contains("=")) {
            mAppName = url.substring(url.lastIndexOf("=") + 1)

        }
        if (mAppName.isNotEmpty()) {
            try {
                val appStoreIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$mAppName"))
                appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(appStoreIntent)
                notOpened = 0
            } catch (anfe: ActivityNotFoundException) {
                notOpened = 1
            }
        } else {
            notOpened = 1
        }
        // notOpened is 1 when the URL was no store link or no app took the market intent.
        if (notOpened != 0) {
            try {
                val sendIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("googlechrome://navigate?url=$url"))
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(sendIntent)
            } catch (anfe: ActivityNotFoundException) {
                val sendIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse(url))
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(sendIntent)
            }
        }
        val bundle = Bundle()
        bundle.putString("link_click", url)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("share", bundle)
    }
    /**
     * True when the active network uses cellular, Wi-Fi or Ethernet transport on API 23 and later,
     * or when the active NetworkInfo reports connected on older versions. It does not test that
     * the network reaches the internet, and null capabilities or no active network give false.
     */
    fun isConnected(): Boolean {
        var result = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    result = true
                    Log.i("Internet","NetworkCapabilities.TRANSPORT_CELLULAR")
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    result = true
                    Log.i("Internet","NetworkCapabilities.TRANSPORT_WIFI")
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    result = true
                    Log.i("Internet","NetworkCapabilities.TRANSPORT_ETHERNET")
                }
            }
        } else {
            val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            result = activeNetwork != null && activeNetwork.isConnected
        }
        return result
    }
    /**
     * str must parse as an integer, else NumberFormatException; values below 10 gain a leading
     * zero: "7" gives "07", "05" gives "05", "12" stays "12".
     */
    fun dayToString(str : String):String{
        val number: Int = Integer.parseInt(str)
        return if (number < 10) "0$number" else "$number"
    }
}
