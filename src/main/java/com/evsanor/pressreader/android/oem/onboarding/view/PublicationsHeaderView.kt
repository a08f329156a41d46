/*
 * Inflates the onboarding header layout into this linear layout and lets a caller give its header
 * and description views the same left and right margin.
 */
package com.evsanor.pressreader.android.oem.onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evsanor.kioskoymas.android.hc.R

class PublicationsHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.oem_onboarding_header, this)
    }

    fun setTextHorizontalMargin(margin: Int) {
        // The margins are changed in place without requestLayout, so they apply at the next
        // layout; a missing view makes the !! throw.
        var layoutParams = findViewById<View>(R.id.oem_onboarding_header)!!.layoutParams as MarginLayoutParams
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = margin

        layoutParams = findViewById<View>(R.id.oem_onboarding_header_description)!!.layoutParams as MarginLayoutParams
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = margin
    }

}
