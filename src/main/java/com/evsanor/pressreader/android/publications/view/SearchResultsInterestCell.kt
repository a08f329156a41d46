/*
 * Draws one square interest card. A rounded image container fills the cell, and a two-line overlay
 * holds the name and the description in white. The picture stays hidden until setBitmap shows it.
 * While a picture is shown, the cell adds the custom drawable state state_with_image, and the
 * child views copy the parent's state, so selectors in the backgrounds can react to it. setName
 * picks one of eight card backgrounds from a CRC32 of the name.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.view.RoundedFrameLayout
import com.evsanor.pressreader.android.view.RoundedViewHelper
import device.DeviceUtils
import java.util.zip.CRC32

class SearchResultsInterestCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var descriptionView: TextView? = null
    private var nameView: TextView? = null
    private var image_: AppCompatImageView? = null
    private var imageContainer: RoundedFrameLayout? = null
    val name: TextView?
        get() = nameView
    val description: TextView?
        get() = descriptionView
    val image: AppCompatImageView?
        get() = image_


    /**
     * Refreshes the drawable state only when the flag actually changes.
     */
    private fun setHasIssueImage(value: Boolean) {
        if (this.hasIssueImage != value) {
            this.hasIssueImage = value
            refreshDrawableState()
        }
    }

    private var hasIssueImage = false

    private val withImageState = intArrayOf(R.attr.state_with_image)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (hasIssueImage) {
            // Asks for one extra slot so that withImageState can be merged into the array.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, withImageState)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    private fun setLTRLayoutDirection(view: View) {
        ViewCompat.setLayoutDirection(view, ViewCompat.LAYOUT_DIRECTION_LTR)
    }

    fun createTextView(context: Context?): TextView {
        val textView = TextView(context)
        setLTRLayoutDirection(textView)
        // Uses 5dp padding on each side and 2dp below, rounded down to whole pixels.
        textView.setPadding(
            (5 * DeviceUtils.density).toInt(), 0,
            (5 * DeviceUtils.density).toInt(), (DeviceUtils.density * 2).toInt()
        )
        textView.setTextColor(Color.WHITE)
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.maxLines = 2
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        // Copies the parent's pressed and with-image states, so text selectors change together
        // with the card.
        textView.isDuplicateParentStateEnabled = true
        textView.setShadowLayer(
            (4 * DeviceUtils.density).toInt().toFloat(), 0f,
            (2 * DeviceUtils.density).toInt().toFloat(), Color.argb(127, 0, 0, 0)
        )
        return textView
    }

    init {
        // Uses the first background until setName chooses one from the name.
        background = ContextCompat.getDrawable(context, BACKGROUNDS[0])
        imageContainer = RoundedFrameLayout(context)
        imageContainer!!.isDuplicateParentStateEnabled = true
        imageContainer!!.setCornerRadius(
            (10 * DeviceUtils.density).toInt(),
            RoundedViewHelper.RadiusMode.ABSOLUTE
        )
        image_ = AppCompatImageView(context)
        image_!!.scaleType = ImageView.ScaleType.CENTER_CROP
        // A ColorDrawable foreground is drawn over the picture.
        image_!!.foreground = ColorDrawable(0x79000000)
        image_!!.visibility = View.INVISIBLE
        imageContainer!!.addView(
            image_,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        addView(
            imageContainer,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Starts the cell in the no-image state and skips any state animation.
        clearImage()
        val overlay = LinearLayout(context)
        overlay.orientation = LinearLayout.VERTICAL
        nameView = createTextView(context)
        // The name is drawn at full opacity. The description below it is half transparent and set
        // at 12sp.
        nameView!!.setTextColor(ContextCompat.getColor(context, R.color.white))
        descriptionView = createTextView(context)
        descriptionView!!.alpha = 0.5f
        descriptionView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        overlay.addView(nameView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        overlay.addView(descriptionView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        addView(overlay, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_VERTICAL
        ))
        val outValue = TypedValue()
        // The theme's selectableItemBackground gives the image container touch feedback.
        context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground, outValue, true
        )
        imageContainer!!.setBackgroundResource(outValue.resourceId)
    }

    /**
     * Hides and drops the picture and removes the with-image state. jumpDrawablesToCurrentState
     * skips the fade between states, so a reused cell switches at once.
     */
    fun clearImage() {
        image_?.visibility = View.INVISIBLE
        image_?.setImageDrawable(null)
        setHasIssueImage(false)
        jumpDrawablesToCurrentState()
    }

    /**
     * Shows the bitmap and adds the with-image state, with no animation.
     */
    fun setBitmap(bitmap: Bitmap) {
        image_?.visibility = View.VISIBLE
        image_?.setImageBitmap(bitmap)
        setHasIssueImage(true)
        jumpDrawablesToCurrentState()
    }

    fun setName(name: CharSequence) {
        nameView?.text = name
        val context = context

        // The same name always picks the same card background
        @DrawableRes val backgroundRes =
            BACKGROUNDS[Math.abs((crc32(name.toString()) % BACKGROUNDS.size).toInt())]
        background = ContextCompat.getDrawable(context, backgroundRes)
    }

    // A cell with an exact width is made square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact width of 300px also becomes the height, giving a 300x300 cell. Any other width
        // mode measures normally.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        val BACKGROUNDS = listOf(
            R.drawable.interest_search_card_bg1,
            R.drawable.interest_search_card_bg2,
            R.drawable.interest_search_card_bg3,
            R.drawable.interest_search_card_bg4,
            R.drawable.interest_search_card_bg5,
            R.drawable.interest_search_card_bg6,
            R.drawable.interest_search_card_bg7,
            R.drawable.interest_search_card_bg8
        )

        private fun crc32(string: String): Long {
            val crc = CRC32()
            // Encodes the string as UTF-8 bytes, Kotlin's default for toByteArray.
            crc.update(string.toByteArray())
            return crc.value
        }
    }
}
