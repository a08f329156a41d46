/*
 * Shows a splash layout whose resource id comes from the layoutId argument. When the layout has
 * the powered-by view, both logos and the gradient, tablets shrink the powered-by view to 90%, and
 * a pre-draw listener receives the gradient and both logos. Back handling follows
 * interceptNavigation.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.kioskoymas.android.hc.R
import device.DeviceUtils
import app.ui4.BaseFragment3

class SplashFragment : BaseFragment3() {
    /** While true the splash keeps the back key (the start must not be left half way). */
    var interceptNavigation = false

    /**
     * The result of handleBack is just the flag, so the back press is kept only while the flag is
     * true.
     */
    override fun handleBack(): Boolean = interceptNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutId = args.getInt("layoutId")
        val layout = inflater.inflate(layoutId, container, false)
        val poweredByPressReader = layout.findViewById<View>(R.id.powered_by_pressreader)
        val logo = layout.findViewById<View>(R.id.logo)
        val logo2 = layout.findViewById<View>(R.id.logo2)
        val gradient = layout.findViewById<View>(R.id.gradient_background)
        // If the layout lacks any of these four views, both the scaling and the pre-draw listener
        // are skipped.
        if (poweredByPressReader != null && logo != null && logo2 != null && gradient != null) {
            if (DeviceUtils.isTablet) {
                poweredByPressReader.scaleX = 0.9f
                poweredByPressReader.scaleY = 0.9f
            }
            layout.viewTreeObserver.addOnPreDrawListener(VerticalAlignOnPreDraw(gradient, logo, logo2))
        }
        return layout
    }

    companion object
}
