package com.evsanor.pressreader.android.publications.model

/** One configured navigation entry: its kind, and optionally a title resource name, an icon alias and a URL. */
data class MenuItem(
    val type: MenuItemType?,
    val title: String? = null,
    val icon: String? = null,
    val url: String? = null
)
