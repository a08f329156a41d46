package app.ui4

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

/** The fragment shown in this container (FragmentContainerView.getFragment). */
val FragmentContainerView.fragment: Fragment?
    get() = getFragment<Fragment>()

/**
 * A tap on the popup's container outside the shown screen closes the popup (and so the screen, see
 * PopupDismissListener).
 */
object CloseClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val host = runCatching { FragmentManager.findFragment<Fragment>(v) }.getOrNull()
        (host as? PopupHostFragment)?.popupWindow?.dismiss()
    }
}

/**
 * The popup of a PopupHostFragment. Back (which dismisses a focusable popup) goes to the screen shown
 * in it first: the popup closes only when that screen does not handle it.
 */
class DismissiblePopupWindow(
    private val fragment: PopupHostFragment,
    context: Context
) : PopupWindow(context) {
    override fun dismiss() {
        if (fragment.isResumed && fragment.getTopBaseFragment()?.handleBack() == true) {
            return
        }
        super.dismiss()
    }
}

/** When the popup is dismissed, the hosting screen closes too. */
class PopupDismissListener(private val fragment: PopupHostFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        if (fragment.isAdded) {
            fragment.finish()
        }
    }
}
