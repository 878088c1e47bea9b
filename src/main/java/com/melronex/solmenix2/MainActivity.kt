/*
 * Hosts one tab fragment at a time in R.id.container and swaps it in when a tab button is clicked,
 * opening tab 1 on a fresh start. Fragments and the activity share two top-level values:
 * urlCurrent, the form page that reload() goes back to, and the result-screen flag set through
 * setResultScreen. onBackPressed reads that flag to choose between the shown fragment's
 * callBackPress() and the default back action.
 */
package com.melronex.solmenix2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.melronex.solmenix2.base.BaseFragmentCore
import com.melronex.solmenix2.base.IOnBackPressed
import com.melronex.solmenix2.fragments.Tab10Fragment
import com.melronex.solmenix2.fragments.Tab1Fragment
import com.melronex.solmenix2.fragments.Tab2Fragment
import com.melronex.solmenix2.fragments.Tab3Fragment
import com.melronex.solmenix2.fragments.Tab4Fragment
import com.melronex.solmenix2.fragments.Tab5Fragment
import com.solmenix.tuoivochongtronbocanduyentiendinh.R

/** The form page of the tab shown last; reload() on a result page goes back to it. */
var urlCurrent = ""

/**
 * File-private, so other files change it only through setResultScreen; reload() in BaseFragment
 * sets it false.
 */
private var resultScreenShown = false

/** True while a result page is shown; the back key then goes to the fragment's callBackPress(). */
fun setResultScreen(shown: Boolean) {
    resultScreenShown = shown
}

class MainActivity : FragmentActivity(), BaseFragmentCore.FragmentNavigation {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.tab1).setOnClickListener { pushFragment(Tab1Fragment.newInstance(1)) }
        findViewById<View>(R.id.tab2).setOnClickListener { pushFragment(Tab2Fragment.newInstance(2)) }
        findViewById<View>(R.id.tab3).setOnClickListener { pushFragment(Tab3Fragment.newInstance(3)) }
        findViewById<View>(R.id.tab4).setOnClickListener { pushFragment(Tab4Fragment.newInstance(4)) }
        findViewById<View>(R.id.tab5).setOnClickListener { pushFragment(Tab5Fragment.newInstance(5)) }
        findViewById<View>(R.id.tab10).setOnClickListener { pushFragment(Tab10Fragment.newInstance(10)) }
        // After a recreation the fragment manager restores the fragment that was shown, and
        // pushing tab 1 here would replace it.
        if (savedInstanceState == null) {
            pushFragment(Tab1Fragment.newInstance(1))
        }
    }

    override fun pushFragment(fragment: Fragment) {
        // commitNow applies the swap before the click handler returns, so findFragmentById sees
        // the new tab at once. replace adds no back-stack entry, so the back key never returns to
        // an earlier tab; it leaves the activity.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val shown = supportFragmentManager.findFragmentById(R.id.container)
        // Both must hold: on a form page, or with a fragment that lacks IOnBackPressed, the
        // default action runs and, with an empty back stack, finishes the activity.
        if (resultScreenShown && shown is IOnBackPressed) {
            shown.callBackPress()
        } else {
            super.onBackPressed()
        }
    }
}
