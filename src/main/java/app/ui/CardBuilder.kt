/*
 * Assembles a card's views in code inside one vertical LinearLayout. Each add* call creates a
 * view, styles it and appends it through add, so the top-to-bottom order follows the call order.
 * Each add* returns its view for the caller to keep, and the companion's static forms forward
 * Java's positional arguments to the instance methods.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.evsanor.kioskoymas.android.hc.R

/**
 * Builds a card (banner, prompt, empty state) without a layout file: a vertical, centred column
 * of image, titles, texts, switches and buttons, each added with its margins in pixels.
 * A title or text is a string resource id or a ready string.
 */
open class CardBuilder @JvmOverloads constructor(@JvmField val context: Context, val horizontalPadding: Int = 0) {
    /**
     * The padding argument is in dp and is scaled by the display density, then truncated to whole
     * pixels: 16 at density 2.75 gives 44 px on the left and right, while top and bottom stay 0.
     */
    val layout: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = (horizontalPadding * context.resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
    }
    /**
     * The same object as layout, exposed as a plain field for Java callers that only need a View.
     */
    @JvmField
    val view: View = layout

    /**
     * Height is always WRAP_CONTENT, the id is set only when one is given, and marginStart and
     * marginEnd become the left and right margins.
     */
    protected fun add(child: View, marginTop: Int = 0, marginBottom: Int = 0, marginStart: Int = 0, marginEnd: Int = 0,
                      width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, id: Int = View.NO_ID) {
        if (id != View.NO_ID) child.id = id
        val params = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(marginStart, marginTop, marginEnd, marginBottom)
        layout.addView(child, params)
    }

    /**
     * An Int is read as a string resource id and resolved with getString; any other value is shown
     * as its toString().
     */
    protected fun textOf(text: Any): CharSequence = if (text is Int) context.getString(text) else text.toString()

    fun addImage(image: Int, marginBottom: Int = 0): ImageView =
        ImageView(context).apply { setImageResource(image) }.also { add(it, marginBottom = marginBottom) }

    @JvmOverloads
    fun addTitle(title: Any, titleTopMargin: Int = 0, marginBottom: Int = 0, textSize: Float = 0f, typeface: Typeface? = null,
                 textColor: Int = 0, gravity: Int = Gravity.CENTER, textId: Int = View.NO_ID): TextView =
        TextView(context).apply {
            text = textOf(title)
            this.gravity = gravity
            // A textSize above 0 is taken as pixels, so 48f gives 48 px; 0 or less falls back to
            // 22 in the platform's default unit, scaled pixels.
            if (textSize > 0f) setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize) else setTextSize(22f)
            setTypeface(typeface ?: Typeface.DEFAULT_BOLD)
            // A color of 0 leaves the theme's text color, so fully transparent black cannot be
            // chosen here.
            if (textColor != 0) setTextColor(textColor)
        }.also { add(it, titleTopMargin, marginBottom, id = textId) }

    @JvmOverloads
    fun addText(text: Any, marginBottom: Int = 0, textColor: Int = 0, marginTop: Int = 0, marginStart: Int = 0, marginEnd: Int = 0,
                width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, textSize: Float = 0f, id: Int = View.NO_ID): TextView =
        TextView(context).apply {
            this.text = textOf(text)
            gravity = Gravity.CENTER
            // There is no fallback size, unlike addTitle: without a positive textSize the TextView
            // keeps its default size, and the text is always centred.
            if (textSize > 0f) setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize)
            if (textColor != 0) setTextColor(textColor)
        }.also { add(it, marginTop, marginBottom, marginStart, marginEnd, width, id) }

    /** A switch with its title and, below, a description; the listener hears each change. */
    fun addSwitch(title: Any, description: Any, marginBottom: Int = 0,
                  listener: CompoundButton.OnCheckedChangeListener? = null, id: Int = View.NO_ID): SwitchCompat {
        val switch = SwitchCompat(context).apply {
            text = textOf(title)
            setOnCheckedChangeListener(listener)
        }
        // Only the switch gets the id, and it has no margins; the full-width description below it
        // carries marginBottom, so the gap falls after the pair.
        add(switch, width = ViewGroup.LayoutParams.MATCH_PARENT, id = id)
        add(TextView(context).apply { text = textOf(description) }, marginBottom = marginBottom,
            width = ViewGroup.LayoutParams.MATCH_PARENT)
        return switch
    }

    @JvmOverloads
    fun addButton(text: Int, marginTop: Int = 0, clickListener: View.OnClickListener? = null, id: Int = View.NO_ID,
                  width: Int = ViewGroup.LayoutParams.WRAP_CONTENT): Button =
        Button(context).apply {
            setText(text)
            setOnClickListener(clickListener)
        }.also { add(it, marginTop, width = width, id = id) }

    /** The plain second choice under the main button ("Not now"). */
    fun addSecondaryButton(clickListener: View.OnClickListener?, id: Int = View.NO_ID): Button =
        Button(context, null, android.R.attr.borderlessButtonStyle).apply {
            setText(R.string.card_secondary_button)
            setOnClickListener(clickListener)
        }.also { add(it, id = id) }

    /**
     * The static forms the feed's recommended card calls (HomefeedViewHolderFactory), with the
     * builder first and a trailing default mask: arguments left at 0 take the defaults above; a
     * maxLines of 0 leaves the text unlimited.
     */
    companion object {
        /**
         * Java callers pass 0 for no id, which becomes View.NO_ID so that add leaves the view's id
         * alone; maxLines is set after the view is built.
         */
        @JvmStatic
        fun addTitle(builder: CardBuilder, title: Any, marginTop: Int, marginBottom: Int, textSize: Float, typeface: Typeface?,
                     textColor: Int, maxLines: Int, id: Int, mask: Int): TextView =
            builder.addTitle(title, marginTop, marginBottom, textSize, typeface, textColor, Gravity.CENTER,
                if (id == 0) View.NO_ID else id).also { if (maxLines > 0) it.maxLines = maxLines }

        /**
         * The end margin is always 0 here, and a width of 0 becomes WRAP_CONTENT, so the card's
         * default width applies.
         */
        @JvmStatic
        fun addText(builder: CardBuilder, text: Any, marginBottom: Int, textColor: Int, maxLines: Int, marginTop: Int,
                    marginStart: Int, width: Int, textSize: Float, id: Int, mask: Int): TextView =
            builder.addText(text, marginBottom, textColor, marginTop, marginStart, 0,
                if (width == 0) ViewGroup.LayoutParams.WRAP_CONTENT else width, textSize,
                if (id == 0) View.NO_ID else id).also { if (maxLines > 0) it.maxLines = maxLines }

        @JvmStatic
        fun addImage(builder: CardBuilder, image: Int, marginBottom: Int): ImageView = builder.addImage(image, marginBottom)

        @JvmStatic
        fun addButton(builder: CardBuilder, text: Int, marginTop: Int, clickListener: View.OnClickListener?, id: Int): Button =
            builder.addButton(text, marginTop, clickListener, id)
    }
}
