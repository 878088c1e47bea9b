package com.melronex.solmenix2.base

/** The JavaScript interface of a tab: doIt() builds and shows the result of the form's submission. */
interface WebviewInterface {
    fun doIt()
}
