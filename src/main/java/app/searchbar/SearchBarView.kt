package app.searchbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.newspapers.NewspapersViewModel

/**
 * The publications screen's search bar: a tap on it (app.ralraro.SwitchClickListener2 kind 4)
 * switches the screen of its view model to the publication search.
 */
class SearchBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    lateinit var viewModel: NewspapersViewModel

    companion object {
        /** The companion itself, as Java callers read it. */
        @JvmField
        val companion: Companion = this
    }
}
