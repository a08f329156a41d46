package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Header of the featured publications section: a title over a subtitle. A tap anywhere on it goes
 * to [listener] as it is at tap time.
 */
class FeaturedPublicationsHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var listener: HeaderListener? = null

    val titleView = TextView(context)
    val subtitleView = TextView(context)

    interface HeaderListener {
        fun onHeaderClick()
    }

    init {
        orientation = VERTICAL
        titleView.textSize = 18f
        addView(titleView)
        addView(subtitleView)
        setOnClickListener { listener?.onHeaderClick() }
    }

    fun setHeader(title: String, subtitle: String) {
        titleView.text = title
        subtitleView.text = subtitle
        subtitleView.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
    }
}
