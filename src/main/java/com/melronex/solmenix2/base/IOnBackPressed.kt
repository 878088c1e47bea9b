package com.melronex.solmenix2.base

/** A fragment that handles the back key itself while it shows a result page. */
interface IOnBackPressed {
    fun callBackPress()
}
