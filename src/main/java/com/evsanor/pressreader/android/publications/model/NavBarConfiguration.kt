package com.evsanor.pressreader.android.publications.model

import android.content.Context
import com.evsanor.kioskoymas.android.hc.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The configured navigation bar entries; while none are set the bar is built from the app configuration's tab flags. */
class NavBarConfiguration {
    companion object {
        var navBarItems: List<MenuItem>? = null

        /** The More screen's entries; until set, those of the file shipped with the app (res/raw/more_menu.json). */
        var menuItems: List<MenuItem>? = null

        fun isConfigExists(): Boolean = navBarItems != null

        fun getMenuItems(context: Context): List<MenuItem> = menuItems
            ?: context.resources.openRawResource(R.raw.more_menu).reader().use {
                Gson().fromJson<List<MenuItem>>(it, object : TypeToken<List<MenuItem>>() {}.type)
            }.also { menuItems = it }
    }
}
