/*
 * Shows one of two screens, chosen by the IS_FREE_TRIAL_EXPIRED argument, which defaults to true:
 * trial expired, or complimentary access. onAttach starts the matching subscription prompt on the
 * activity. onCreateView builds the layout with DialogLayoutBuilder. In complimentary mode it then
 * overwrites the title and caption with strings formatted with the days left. Button clicks go to
 * the listener, which may be null, and then a click does nothing.
 */
package app.ui.callbacks

import app.ui.DialogLayoutBuilder
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evsanor.kioskoymas.android.hc.R
import device.DeviceUtils
import app.di2.AppContainer
import app.ui4.BaseFragment3

class FreeTrialExpiredFragment(bundle: Bundle?) : BaseFragment3(bundle) {
    var listener: FreeTrialListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (isFreeTrialExpired) {
            activity?.let { AppContainer.getInstance().subscriptionPrompts.showTrialExpired(it) }
        }
        else {
            activity?.let { AppContainer.getInstance().subscriptionPrompts.showComplimentaryAccess(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val themeHelper = DialogLayoutBuilder(requireContext())

        // When expired, the main button takes the subscribe caption; otherwise it takes the plain
        // continue caption.
        val continueCaption = if (isFreeTrialExpired) R.string.pressreader_7day_trial_2018_list_subscribe else R.string.onboarding_continue
        // Sizes are in dp and are turned into pixels with the device density. For example, 20 at
        // density 2.0 gives 40 px.
        themeHelper.addImage(R.drawable.free_trial_present, (20 * DeviceUtils.density).toInt())
        themeHelper.addTitle(R.string.free_trial_expired_title, titleTopMargin =  (12 * DeviceUtils.density).toInt(), textId = R.id.free_trial_title)

        val marginHorizontalBottomPx = (50 * DeviceUtils.density).toInt()
        themeHelper.addCaption(R.string.free_trial_expired_caption, (24 * DeviceUtils.density).toInt(), marginHorizontalPx = marginHorizontalBottomPx, marginBottomPx = marginHorizontalBottomPx, textId = R.id.free_trial_caption)
        themeHelper.addButton(continueCaption, (2 * DeviceUtils.density).toInt(), View.OnClickListener { listener?.onContinue() }, R.id.btn_yes)
        // Only the expired screen gets the secondary button, so onSkip can only fire in that mode.
        if (isFreeTrialExpired) {
            themeHelper.addSecondaryButton(View.OnClickListener { listener?.onSkip() }, R.id.btn_no)
        }
        val rootView = themeHelper.layout
        rootView.gravity = Gravity.CENTER_VERTICAL
        val color = ContextCompat.getColor(requireContext(), R.color.grey_15)
        rootView.background = ColorDrawable(color)

        // The title and caption are found by the ids passed to addTitle and addCaption above.
        // DAYS_LEFT_ON_FREE_TRIAL defaults to 0 when absent.
        if (!isFreeTrialExpired) {
            rootView.findViewById<TextView>(R.id.free_trial_title).text = requireContext().resources.getString(R.string.free_trial_complimentary_access_title, args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0L))
            rootView.findViewById<TextView>(R.id.free_trial_caption).text = requireContext().resources.getString(R.string.free_trial_complimentary_access_caption, args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0L))
        }

        rootView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return rootView
    }

    val isFreeTrialExpired: Boolean
        get() = args.getBoolean("IS_FREE_TRIAL_EXPIRED", true)

    /**
     * Back finishes with result code 0 and returns true, so the press goes no further.
     */
    override fun handleBack(): Boolean {
        finishWithTargetController(0)
        return true
    }

    interface FreeTrialListener {
        fun onContinue()
        fun onSkip()
        fun onClose()
    }

    companion object {
        @JvmField
        val RESULT_CODE = 0
    }
}
