/*
 * Hosts a child RouterFragment inside a focusable PopupWindow whose content is this fragment's own
 * inflated wrapper layout. onCreateView restores the saved popup size and inflates the wrapper.
 * onViewCreated then finds the router, picks the top fragment (recovered from the router's back
 * stack, or the preset one pushed onto it), builds the window once with phone or tablet sizing,
 * and installs the dismiss listener. Permission and activity results go to that top fragment.
 * onDestroyView removes the dismiss listener before dismissing the window and detaching the host.
 */
package app.ui4

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentContainerView
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.RouterFragment
import device.DeviceUtils

class PopupHostFragment : BaseFragment3() {

    private lateinit var routerContainer: FragmentContainerView
    private lateinit var popupContent: View

    var popupWindow: PopupWindow? = null
    private var topBaseFragment: BaseFragment3? = null
    private lateinit var childRouterFragment: RouterFragment

    var popupWidth = 0
    var popupHeight = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Restores the size written in onSaveInstanceState, so a recreated tablet popup keeps its
        // dimensions.
        if (savedInstanceState != null) {
            popupWidth = savedInstanceState.getInt("popupWidth")
        }
        if (savedInstanceState != null) {
            popupHeight = savedInstanceState.getInt("popupHeight")
        }

        val transparentContainer = FrameLayout(requireContext())
        transparentContainer.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        transparentContainer.setBackgroundColor(Color.TRANSPARENT)
        popupContent = inflater.inflate(R.layout.popup_wrapper_layout, container, false)
        routerContainer = popupContent.findViewById(R.id.popup_fragment_container)

        return popupContent
    }

    override fun onDestroyView() {
        // Cleared first so the dismiss() below does not invoke the listener installed in
        // onViewCreated.
        popupWindow?.apply {
            setOnDismissListener(null)
        }
        popupWindow?.dismiss()
        popupWindow = null
        // Undoes the attachHost(null) call made on the same router in onViewCreated.
        topBaseFragment?.routerFragment?.detachHost(null)
        hideKeyboard(view?.windowToken)
        super.onDestroyView()
    }

    /**
     * Forwarded to the hosted top fragment; nothing happens when there is none.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        topBaseFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun getTopBaseFragment(): BaseFragment3? = topBaseFragment

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("popupWidth", popupWidth)
        outState.putInt("popupHeight", popupHeight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before the window is built below, so it only shows a window that already
        // exists at this point; a freshly created window is not shown by this call.
        popupWindow?.showAsDropDown(view)

        routerContainer.setOnClickListener(CloseClickListener)

        // The cast throws unless the container holds a RouterFragment.
        childRouterFragment = routerContainer.fragment as RouterFragment

        // A non-empty back stack means the router was restored, so its first entry becomes the top
        // fragment; otherwise the top fragment set before view creation, if any, is pushed.
        if (childRouterFragment.getBackStackCount() > 0) {
            topBaseFragment = childRouterFragment.getBackStackFragments()[0] as BaseFragment3
        } else {
            topBaseFragment?.let {
                childRouterFragment.addFragment(it)
            }
        }
        topBaseFragment?.let {
            it.routerFragment?.attachHost(null)
        }

        if (popupWindow == null) {
            popupWindow = PopupWindow(popupContent.context)
            popupWindow = DismissiblePopupWindow(this, popupContent.context)

            popupWindow!!.apply {
                contentView = popupContent
                // Phones fill the screen; tablets use the saved popup size
                width = if (isTablet()) {
                    popupWidth
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
                // On tablets a height of 0 means no size was set and the popup wraps its content;
                // a saved 600 is used as 600 pixels.
                height = if (isTablet()) {
                    if (popupHeight == 0) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        popupHeight
                    }
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
                // Focusable lets the popup take key and keyboard input.
                isFocusable = true
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        // Installed on every view creation, reused window included, so the listener always refers
        // to the current fragment.
        popupWindow?.apply {
            setOnDismissListener(PopupDismissListener(this@PopupHostFragment))
        }
    }

    fun isTablet(): Boolean {
        return DeviceUtils.isTablet()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        topBaseFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
