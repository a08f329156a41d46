/*
 * Builds a vertically centred onboarding card and finishes itself through
 * finishWithTargetController when it is dismissed. onCreateView reads a MODE_KEY argument, builds
 * image, title, text and two buttons with CardBuilder, and logs an intro event only outside
 * upgrade mode. A child fragment's RESULT_OK and the back key both end in finishWithResult, which
 * returns whatever finishWithTargetController reports.
 */
package app.onboarding3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.callbacks3.ClickActionHandler
import app.di2.AppContainer
import device.DeviceUtils
import app.listeners.ClickListener
import app.ui.CardBuilder
import app.ui4.RalraRoArticleHolder
import app.ui4.BaseFragment3
import com.evsanor.kioskoymas.android.hc.R

class OnboardingIntroFragment(
    bundle: Bundle? = null
) : BaseFragment3(
    bundle
), RalraRoArticleHolder {

    var listener: OnboardingListener? = null

    override fun onFragmentResult(fragment: BaseFragment3, resultCode: Int, data: Intent?): Boolean {
        return if (resultCode == Activity.RESULT_OK) {
            // Hide the content so it does not flash while the fragment is finishing
            view?.alpha = 0f
            finishWithResult(resultCode)
        } else {
            false
        }
    }

    fun finishWithResult(resultCode: Int): Boolean {
        // The flag returned to the caller comes unchanged from finishWithTargetController.
        val handled = finishWithTargetController(resultCode)
        if (resultCode == Activity.RESULT_CANCELED) {
            this.activityAsBase
        }
        return handled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context: Context = this.requireContext()
        val builder = CardBuilder(context, 14)

        // A missing MODE_KEY falls back to MODE_INTRO, so only an explicit MODE_UPGRADE changes
        // the title and skips tracking.
        val mode: String = getArgs().getString("MODE_KEY", "MODE_INTRO")

        // Upgrade mode passes the string resource id, intro mode the resolved text
        val titleRes: Any = if (mode == "MODE_UPGRADE") {
            R.string.onboarding_open_banner_title
        } else {
            context.resources.getString(R.string.onboarding_intro_title)
        }

        val textRaw: String = context.resources.getString(R.string.onboarding_intro_text)
        val textTemplate: String = context.resources.getString(R.string.app_name)
        // Any format specifier in the intro text receives the app name; a second specifier would
        // throw MissingFormatArgumentException.
        val textFinal = String.format(textRaw, textTemplate)

        // Spacing values are multiplied by DeviceUtils.density and truncated; at density 2.0 the
        // 20 here becomes 40 and the button's 2 becomes 4.
        builder.addImage(R.drawable.onboarding_intro_image, (DeviceUtils.density * 20).toInt())
        builder.addTitle(titleRes, 0, (DeviceUtils.density * 12).toInt())
        builder.addText(textFinal, (DeviceUtils.density * 18).toInt(), 0)
        builder.addButton(R.string.onboarding_intro_choose, (DeviceUtils.density * 2).toInt(), ClickListener(this, 2), R.id.btn_onboarding_intro_choose)
        builder.addSecondaryButton(ClickActionHandler(this, 4), R.id.btn_maybe_later)

        val view = builder.layout
        view.gravity = Gravity.CENTER_VERTICAL
        view.background = ContextCompat.getDrawable(context, R.drawable.banner_bg)

        if (mode != "MODE_UPGRADE") {
            val activity = this.activity
            // Tracking needs the host activity, so a detached fragment skips the log.
            if (activity != null) {
                AppContainer.getInstance().trackerProvider.logOnboardingIntro(activity)
            }
        }

        // The card fills its container in both directions.
        view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun handleBack(): Boolean {
        // 0 equals Activity.RESULT_CANCELED and NO_RESULT; returning true marks the back press as
        // consumed.
        this.finishWithResult(0)
        return true
    }

    interface OnboardingListener {
        fun onAction()
    }

    companion object {
        const val NO_RESULT: Int = 0
    }
}
