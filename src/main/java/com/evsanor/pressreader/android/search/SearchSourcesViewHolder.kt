/*
 * A search result row for a publication: it inflates its layout into this RelativeLayout and
 * exposes the title and description text views so the adapter can fill them.
 */
package com.evsanor.pressreader.android.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.evsanor.kioskoymas.android.hc.R

class SearchSourcesViewHolder(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    val txtTitle: TextView
    val txtDescription: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.search_publication, this).apply {
            // The title id comes from com.appboy.R, while the description id comes from the app's
            // R class.
            txtTitle = findViewById(com.appboy.R.id.title)
            txtDescription = findViewById(R.id.description)
        }
    }
}
