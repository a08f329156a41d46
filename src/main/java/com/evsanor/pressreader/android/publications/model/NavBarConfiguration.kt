package com.evsanor.pressreader.android.publications.model

/** The configured navigation bar entries; while none are set the bar is built from the app configuration's tab flags. */
class NavBarConfiguration {
    companion object {
        var navBarItems: List<MenuItem>? = null

        fun isConfigExists(): Boolean = navBarItems != null
    }
}
