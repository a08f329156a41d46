package com.evsanor.pressreader.android.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.kioskoymas.android.hc.R

/**
 * One tappable row of the search popup (a past query, a hot spot, a suggestion or an action).
 */
class SearchListItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField
    val txtTitle: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.search_item, this).apply { txtTitle = findViewById(com.appboy.R.id.title) }
    }
}
