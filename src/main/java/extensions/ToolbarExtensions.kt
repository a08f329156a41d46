package extensions

import android.view.View
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar

/** Helpers of the publication screens' toolbars. */
object ToolbarExtensions {
    /** A tap on the toolbar's bar (not on its icons) goes to the listener. */
    @JvmStatic
    fun setOnToolbarClickListener(toolbar: PublicationsToolbar, listener: View.OnClickListener) {
        toolbar.toolbarTools.setOnClickListener(listener)
    }
}
