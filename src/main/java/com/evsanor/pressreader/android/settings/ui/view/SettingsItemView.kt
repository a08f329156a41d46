/*
 * A settings row with a title, an optional description and an optional checkbox. It is set up from
 * XML attributes in init and changed later through setters. Init inflates the layout, checks that
 * all four views exist, builds the binding from them, and only then applies attributes, because
 * every setter writes through the binding. Row taps go to itemClickListener. Checkbox changes
 * reach checkBoxChangedListener once this view is registered as the checkbox listener, either by
 * the attribute or by setCheckedSilently.
 */
package com.evsanor.pressreader.android.settings.ui.view

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.evsanor.kioskoymas.android.hc.R
import databinding.SettingsItemBinding

class SettingsItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CompoundButton.OnCheckedChangeListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Built by hand in init from the views found after inflation, not inflated by the binding
     * class.
     */
    private val binding: SettingsItemBinding
    /**
     * Receives the new checked state from onCheckedChanged. While null, changes are dropped.
     */
    var checkBoxChangedListener: ((checked: Boolean) -> Unit)? = null
    /**
     * Invoked on every row tap. While null, a tap does nothing, though the row stays clickable.
     */
    var itemClickListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_settings_item, this)

        val checkbox: CheckBox? = findViewById(R.id.checkbox)
        val llContainer: LinearLayout? = findViewById(R.id.llContainer)
        val tvDescription: TextView? = findViewById(R.id.tvDescription)
        val tvTitle: TextView? = findViewById(R.id.tvTitle)
        // Every view of the layout is required; report the first one that is missing
        if (checkbox == null || llContainer == null || tvDescription == null || tvTitle == null) {
            val missingId = when {
                checkbox == null -> R.id.checkbox
                llContainer == null -> R.id.llContainer
                tvDescription == null -> R.id.tvDescription
                else -> R.id.tvTitle
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        // The null check above lets all four views pass here as non-null.
        binding = SettingsItemBinding(this, checkbox, llContainer, tvDescription, tvTitle)

        isClickable = true
        isFocusable = true
        setBackgroundResource(R.drawable.bg_settings_item)

        // Must follow the binding assignment, because setupAttributes writes through binding.
        setupAttributes(attrs)

        setOnClickListener {
            itemClickListener?.invoke()
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Without attributes, as when the view is built in code, the views keep the layout's
        // defaults and no checkbox listener is registered.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView)

            // Attribute indices: 2 = title, 1 = description, 0 = checkbox visibility
            val titleResourceId =
                typedArray.getResourceId(2, DEFAULT_VALUE)
            // getResourceId returns DEFAULT_VALUE (0) when the attribute is missing, and 0 is
            // never a valid resource id, so the title is hidden.
            if (titleResourceId != DEFAULT_VALUE) {
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = context.getString(titleResourceId)
            } else {
                binding.tvTitle.visibility = View.GONE
            }

            val descriptionResourceId =
                typedArray.getResourceId(1, DEFAULT_VALUE)
            if (descriptionResourceId != DEFAULT_VALUE) {
                binding.tvDescription.visibility = View.VISIBLE
                binding.tvDescription.text = context.getString(descriptionResourceId)
            } else {
                binding.tvDescription.visibility = View.GONE
            }


            val checkboxVisible = typedArray.getBoolean(
                0,
                false
            )
            // A checkbox hidden by the attribute gets no listener, so checking it in code reports
            // nothing.
            if (checkboxVisible) {
                binding.checkbox.setOnCheckedChangeListener(this)
            } else {
                binding.checkbox.visibility = View.GONE
            }

            // A checkbox row with no description gets tighter vertical padding: margin_0x5 at top
            // and bottom, and margin_2x at the sides.
            if (checkboxVisible && descriptionResourceId == DEFAULT_VALUE) {
                val topAndBottomPadding = resources.getDimensionPixelOffset(R.dimen.margin_0x5)
                val leftRightPadding = resources.getDimensionPixelOffset(R.dimen.margin_2x)
                binding.llContainer.setPadding(
                    leftRightPadding,
                    topAndBottomPadding,
                    leftRightPadding,
                    topAndBottomPadding
                )
            }

            // Recycled after the last attribute read, because the typed array must not be used
            // afterwards.
            typedArray.recycle()
        }
    }

    /**
     * Fires checkBoxChangedListener if this view is registered and the state actually changes.
     */
    fun setChecked(checked: Boolean) {
        binding.checkbox.isChecked = checked
    }

    /**
     * Detaches the listener so the change is not reported. It then reattaches this view, even when
     * the attribute had hidden the checkbox.
     */
    fun setCheckedSilently(checked: Boolean) {
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = checked
        binding.checkbox.setOnCheckedChangeListener(this)
    }

    fun setDescription(description: String?) {
        // A null description hides the text view instead of showing empty text.
        description.let {
            if (it == null) {
                binding.tvDescription.visibility = View.GONE
            } else {
                binding.tvDescription.visibility = View.VISIBLE
                binding.tvDescription.text = it
            }
        }
    }

    /**
     * While not clickable, taps no longer reach itemClickListener, though the listener is kept.
     * The disabled state is passed on to the title, description and checkbox.
     */
    fun setSettingEnabled(enabled: Boolean) {
        isClickable = enabled
        isFocusable = enabled
        binding.tvTitle.isEnabled = enabled
        binding.tvDescription.isEnabled = enabled
        binding.checkbox.isEnabled = enabled
    }

    /**
     * Always makes the title visible, even if the attribute had hidden it.
     */
    fun setTitle(title: String) {
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvTitle.text = title
    }

    /**
     * This overload keeps the spans of styled text, and it hides the view on null like the String
     * overload.
     */
    fun setDescription(description: Spanned?) {
        description.let {
            if (it == null) {
                binding.tvDescription.visibility = View.GONE
            } else {
                binding.tvDescription.visibility = View.VISIBLE
                binding.tvDescription.text = it
            }
        }
    }

    /**
     * Always shows the description. getText keeps any styling in the string resource.
     */
    fun setDescription(@StringRes description: Int) {
        binding.tvDescription.visibility = View.VISIBLE
        binding.tvDescription.text = binding.tvDescription.resources.getText(description)
    }

    /**
     * Only the new state is passed on; buttonView is ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        checkBoxChangedListener?.invoke(isChecked)
    }

}

/** Kotlin callers set the row's listeners in the setter form. */
fun SettingsItemView.setItemClickListener(listener: () -> Unit) {
    // Same effect as assigning the property directly.
    itemClickListener = listener
}

/**
 * Replaces any earlier checkbox listener. Changes are only reported once this view is registered
 * on the checkbox.
 */
fun SettingsItemView.setCheckBoxChangedListener(listener: (Boolean) -> Unit) {
    checkBoxChangedListener = listener
}
