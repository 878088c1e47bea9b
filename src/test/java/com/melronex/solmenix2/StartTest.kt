package com.melronex.solmenix2

import com.melronex.solmenix2.fragments.Tab10Fragment
import com.melronex.solmenix2.fragments.Tab1Fragment
import com.melronex.solmenix2.fragments.Tab2Fragment
import com.melronex.solmenix2.fragments.Tab3Fragment
import com.melronex.solmenix2.fragments.Tab4Fragment
import com.melronex.solmenix2.fragments.Tab5Fragment
import com.solmenix.tuoivochongtronbocanduyentiendinh.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startShowsTab1Form() {
        val app = startApp()
        assertTrue(app.supportFragmentManager.findFragmentById(R.id.container) is Tab1Fragment)
        assertEquals("file:///android_asset/tab1/index.html", shadowOf(app.webView()).lastLoadedUrl)
    }

    @Test
    fun eachTabButtonShowsItsForm() {
        val app = startApp()
        // Tab 1 comes last so that clicking it after other tabs is checked too; at start-up it is
        // already shown.
        val tabs = listOf(R.id.tab2 to Tab2Fragment::class.java, R.id.tab3 to Tab3Fragment::class.java,
            R.id.tab4 to Tab4Fragment::class.java, R.id.tab5 to Tab5Fragment::class.java,
            R.id.tab10 to Tab10Fragment::class.java, R.id.tab1 to Tab1Fragment::class.java)
        for ((id, type) in tabs) {
            app.openTab(id)
            val shown = app.supportFragmentManager.findFragmentById(R.id.container)!!
            assertEquals(type, shown.javaClass)
            // The tab number comes from the class name, for example Tab10Fragment gives "10" and
            // so tab10/index.html.
            val n = type.simpleName.removePrefix("Tab").removeSuffix("Fragment")
            assertEquals("file:///android_asset/tab$n/index.html", shadowOf(app.webView()).lastLoadedUrl)
            // Confirms the loaded URL names an asset that exists, not just a string that matches.
            assertTrue(app.assets.list("tab$n")!!.contains("index.html"))
        }
    }
}
