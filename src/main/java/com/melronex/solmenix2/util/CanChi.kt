package com.melronex.solmenix2.util

import com.xhinliang.lunarcalendar.LunarCalendar

/** The lunar date of a solar date and the can-chi name of its lunar year. */
class CanChi(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
    val l: LunarCalendar = LunarCalendar.obtainCalendar(year, month, day)

    /** For example lunar year 1990 gives "Canh Ngọ" and 1992 "Nhâm Thân". */
    val canChiNam: String = CAN[Math.floorMod(l.lunar.year + 6, 10)] + " " + CHI[Math.floorMod(l.lunar.year + 8, 12)]

    companion object {
        val CAN = arrayOf("Giáp", "Ất", "Bính", "Đinh", "Mậu", "Kỷ", "Canh", "Tân", "Nhâm", "Quý")
        val CHI = arrayOf("Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân", "Dậu", "Tuất", "Hợi")
    }
}
