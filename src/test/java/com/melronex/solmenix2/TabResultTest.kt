/*
 * Submits each tab's form through its JavaScript interface and checks the result page that reaches
 * the WebView through loadDataWithBaseURL. Each test states the expected text of that page,
 * including how the submitted values change it. The year names follow CanChi: for example, lunar
 * year 1990 gives index (1990+6) mod 10 = 6 of CAN, Canh, and (1990+8) mod 12 = 6 of CHI, Ngọ.
 */
package com.melronex.solmenix2

import com.melronex.solmenix2.fragments.Tab10Fragment
import com.melronex.solmenix2.fragments.Tab1Fragment
import com.melronex.solmenix2.fragments.Tab2Fragment
import com.melronex.solmenix2.fragments.Tab3Fragment
import com.melronex.solmenix2.fragments.Tab4Fragment
import com.melronex.solmenix2.fragments.Tab5Fragment
import com.solmenix.tuoivochongtronbocanduyentiendinh.R
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabResultTest {

    private fun assertResult(app: MainActivity, tab: String, vararg parts: String) {
        assertEquals("file:///android_asset/$tab/", shadowOf(app.webView()).lastLoadDataWithBaseURL.baseUrl)
        val page = app.page()
        assertTrue(page.contains("Android.openMolUrl(url)") && page.trimEnd().endsWith("</html>"))
        for (part in parts) assertTrue("$part in $page", page.contains(part))
    }

    @Test
    fun tab1ShowsResultOfBothBirthYears() {
        val app = startApp()
        // The dash in "19-92" must drop out, so the text reads 1992.
        app.android<Tab1Fragment.WebAppInterface>().submitForm("1990", "19-92")
        assertResult(app, "tab1", "<h2><font color=\"red\">KẾT QUẢ</font></h2>", "Chồng sinh năm 1990 (Canh Ngọ), vợ sinh năm 1992")
        // The "#head" marker must not remain in the page.
        assertFalse(app.page().contains("#head"))
    }

    @Test
    fun resultWithNoDataIsEmptyPage() {
        val app = startApp()
        // A pair with no result data gives a page whose body text is empty, not an error.
        app.android<Tab1Fragment.WebAppInterface>().submitForm("1990", "1993")
        assertEquals("", Jsoup.parse(app.page()).body().text())
    }

    @Test
    fun tab2ShowsResultWithLinksRewritten() {
        val app = startApp().openTab(R.id.tab2)
        // Can and chi go in as lower-case keys and come out as Vietnamese names in the text.
        app.android<Tab2Fragment.WebAppInterface>().submitForm("canh", "ngo", "nham", "than")
        assertResult(app, "tab2", "Chồng Canh Ngọ, vợ Nhâm Thân")
        val links = Jsoup.parse(app.page()).select("a")
        assertEquals(1, links.size)
        // Links are rewritten so that tapping one stays in the app: href becomes "#" and onclick
        // calls submitForm with the link's query.
        assertEquals("#", links.attr("href"))
        assertEquals("submitForm('tuoi.htm?chong_can=tan&chong_chi=mui&vo_can=quy&vo_chi=dau')", links.attr("onclick"))
    }

    @Test
    fun tab2KeyNamesTheMissingCan() {
        val app = startApp().openTab(R.id.tab2)
        // An empty can leaves only the chi, worded as "tuổi Ngọ"; the same holds for the wife's
        // side below.
        app.android<Tab2Fragment.WebAppInterface>().submitForm("", "ngo", "nham", "than")
        assertResult(app, "tab2", "Chồng tuổi Ngọ, vợ Nhâm Thân")
        app.android<Tab2Fragment.WebAppInterface>().submitForm("canh", "ngo", "", "than")
        assertResult(app, "tab2", "Chồng Canh Ngọ, vợ tuổi Thân")
    }

    @Test
    fun tab2FollowsLinkOfResult() {
        val app = startApp().openTab(R.id.tab2)
        app.android<Tab2Fragment.WebAppInterface>().submitForm("canh", "ngo", "nham", "than")
        // Takes the quoted URL out of the onclick and submits it, as a tap on the link would.
        val url = Jsoup.parse(app.page()).select("a").attr("onclick").substringAfter("'").substringBefore("'")
        app.android<Tab2Fragment.WebAppInterface>().submitForm(url)
        assertResult(app, "tab2", "Chồng Tân Mùi, vợ Quý Dậu")
    }

    @Test
    fun tab3ShowsSectionOfSecondLunarYear() {
        val app = startApp().openTab(R.id.tab3)
        // The six values are day, month and year of each date; only the section for the second
        // lunar year must appear.
        app.android<Tab3Fragment.WebAppInterface>().submitForm("15", "6", "1990", "20", "8", "1992")
        assertResult(app, "tab3", "KẾT QUẢ</h1>", "Vợ năm âm lịch 1992: Canh Ngọ với Nhâm Thân")
        assertFalse(app.page().contains("Chồng năm âm lịch"))
    }

    @Test
    fun tab3KeysOnLunarYearsNotSolarOnes() {
        val app = startApp().openTab(R.id.tab3)
        // 10-1-1991 falls before the lunar new year, in lunar year 1990.
        app.android<Tab3Fragment.WebAppInterface>().submitForm("10", "1", "1991", "5", "3", "1993")
        // 10-1-1991 must be read as lunar 1990, Canh Ngọ, and 5-3-1993 as lunar 1993: (1993+6) mod
        // 10 = 9 gives Quý and (1993+8) mod 12 = 9 gives Dậu.
        assertResult(app, "tab3", "Canh Ngọ với Quý Dậu")
    }

    @Test
    fun tab4ShowsBothDatesWithLunarDatesAndYearNames() {
        val app = startApp().openTab(R.id.tab4)
        app.android<Tab4Fragment.WebAppInterface>().submitForm("15", "6", "1990", "20", "8", "1992")
        assertResult(app, "tab4", "KẾT QUẢ</h1>", "Ngày sinh Nam: 15-6-1990", "Ngày âm lịch: 23-5-1990",
            "Năm âm lịch: Canh Ngọ", "Ngày sinh Nữ: 20-8-1992", "Ngày âm lịch: 22-7-1992", "Năm âm lịch: Nhâm Thân",
            "Canh Ngọ và Nhâm Thân")
        // The "[adv]" and "###1" markers must not remain in the page.
        assertFalse(app.page().contains("[adv]") || app.page().contains("###1"))
    }

    @Test
    fun tab5ShowsDrawnResultForGender() {
        val app = startApp().openTab(R.id.tab5)
        app.android<Tab5Fragment.WebAppInterface>().submitForm("nu")
        // The number is read from the page, not fixed in the test; it must lie in 1..59, and the
        // text must match it.
        val number = Regex("Quẻ số (\\d+) \\(nữ\\)").find(app.page())!!.groupValues[1].toInt()
        assertTrue(number in 1..59)
        assertResult(app, "tab5", "Lời quẻ số $number cho nữ.")
    }

    @Test
    fun tab10ShowsItsPage() {
        val app = startApp().openTab(R.id.tab10)
        app.android<Tab10Fragment.WebAppInterface>().submitForm("hl")
        // Tab 10's result must carry an openMolUrl call with a store details link.
        assertResult(app, "tab10", "openMolUrl('https://play.google.com/store/apps/details?id=")
    }
}
