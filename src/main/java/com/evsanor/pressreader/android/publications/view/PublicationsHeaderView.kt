/*
 * Draws a publications section header from an inflated layout. setHeader sets the background to
 * the standout color or to transparent, writes the title with direction-based gravity, toggles the
 * see-all and new labels, and routes see-all taps to the HeaderListener. The title property reads
 * the shown name back. The companion's updateHeader applies a plain header: not new, not standout,
 * and see-all hidden unless requested.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evsanor.kioskoymas.android.hc.R

import androidx.core.content.ContextCompat

class PublicationsHeaderView : LinearLayout {
    var listener: HeaderListener? = null

    val title: String?
        get() {
            // Returns null only when the TextView's text is null; otherwise it is the last value
            // set by setHeader or the text from the layout.
            val text = (findViewById<View>(R.id.section_name) as TextView).text
            return text?.toString()
        }

    interface HeaderListener {
        fun onSeeAllClicked()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
    }

    fun getLayoutId(): Int {
        return R.layout.publications_header
    }

    fun setHeader(title: String, seeAllVisible: Boolean, isNew: Boolean, standout: Boolean) {
        if (standout) {
            findViewById<View>(R.id.header_container)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.publications_section_standout
                    )
                )
        } else
            findViewById<View>(R.id.header_container).setBackgroundColor(Color.TRANSPARENT)

        val textView = findViewById<TextView>(R.id.section_name)
        textView.text = title

        // Gravity follows the resources' layout direction: END for RTL, START otherwise.
        val textDirection = textView.resources.configuration.layoutDirection
        val gravity = if (textDirection == View.LAYOUT_DIRECTION_RTL)
            Gravity.END
        else
            Gravity.START
        textView.gravity = gravity

        findViewById<View>(R.id.see_all).visibility = if (seeAllVisible) View.VISIBLE else View.GONE
        // The click listener is attached even when see-all is hidden, and listener!! requires a
        // listener to be set before any tap.
        findViewById<View>(R.id.see_all)
            .setOnClickListener { listener!!.onSeeAllClicked() }
        findViewById<View>(R.id.new_text_view).visibility = if (isNew) View.VISIBLE else View.GONE
    }

    companion object {
        const val defaultValue = 0

        fun updateHeader(header: PublicationsHeaderView, title: String, seeAllVisible: Boolean = false) {
            header.setHeader(title, seeAllVisible, false, false)
        }
    }
}
