/*
 * A settings row for one auto-translation pair. It inflates its layout into itself and exposes the
 * text view for the pair and the delete icon. Callers set the text and the delete handling through
 * these properties. The views are found once in init, so both properties are set before any caller
 * can use them.
 */
package com.evsanor.pressreader.android.settings.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.kioskoymas.android.hc.R

class AutoTranslationPairSettingsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val pairTextView: AppCompatTextView
    val deleteImageView: AppCompatImageView

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_auto_translation_pair_settings, this, true).apply {
                pairTextView = findViewById(R.id.pair_text_view)
                deleteImageView = findViewById(R.id.delete_image_view)
            }
    }
}
