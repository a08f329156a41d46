package app.callbacks3

import android.view.View
import app.ui4.BaseFragment3

/** A screen's toolbar navigation (kind 5: the publication details' back arrow) closes the screen. */
class NavigationClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        (target as BaseFragment3).finish()
    }
}
