/*
 * A search list header row: it inflates the header layout into itself, keeps the title text view
 * for callers to fill, and is disabled and not clickable.
 */
package com.evsanor.pressreader.android.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.kioskoymas.android.hc.R

class SearchHeaderListItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val txtTitle: TextView
    init {
        // The title id is taken from com.appboy.R, not from the app's own R class.
        LayoutInflater.from(context).inflate(R.layout.search_header, this).apply { txtTitle = findViewById(com.appboy.R.id.title) }
        isEnabled = false
        isClickable = false
    }
}
