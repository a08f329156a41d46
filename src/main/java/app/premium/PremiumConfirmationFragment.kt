/*
 * Shows a confirmation screen whose image, title and subtitle depend on the fragment's arguments,
 * and wires its two buttons. onCreate injects the view model factory. bindData then copies the
 * newspaper info, issue schedule and download flag from the arguments into the view model and
 * picks a layout by the confirmation type. The cover image loads only when the view model reports
 * valid info. Opening an issue goes through the BaseActivity extension, which does nothing while
 * the newspaper info is null.
 */
package app.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.callbacks3.BaseActivity
import device.DeviceUtils
import app.openflow.OpenNewspaperHelper
import app.thumbnail.IssueThumbnailParams
import app.ralraro.ThumbnailLoader.Orientation as ThumbnailMode
import app.ui4.BaseFragment
import app.di3.Component.ComponentHolder
import app.util.ImageSizes
import app.util.getIssueSchedule
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.databinding.PremiumConfirmationBinding
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import javax.inject.Inject

class PremiumConfirmationFragment : BaseFragment<PremiumConfirmationBinding>() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The factory is read lazily on first access, so injection in onCreate must run first; if the
     * component is null, that read throws UninitializedPropertyAccessException.
     */
    val viewModel by viewModels<NewspaperInfoViewModel> { viewModelProvider }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PremiumConfirmationBinding
        get() = PremiumConfirmationBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentHolder.component?.inject(this)
    }

    override fun bindData(viewBinding: PremiumConfirmationBinding) {
        viewModel.apply {
            newspaperInfo = arguments?.getParcelable<NewspaperInfo>("NEWSPAPER_INFO")
            issueSchedule = arguments?.getIssueSchedule("ISSUE_SCHEDULE_KEY")
            // The flag is true both when the key is absent and when there are no arguments.
            skipDownload = arguments?.getBoolean("SKIP_DOWNLOAD", true) ?: true
        }

        // Confirmation type: 0 premium, 1 issue subscription, 2 single issue
        when (arguments?.getInt("PremiumConfirmationFragmentType", 0)) {
            // With no arguments, the when gets null and no branch runs; a missing key gives 0, the
            // premium layout; any other number leaves the layout's defaults.
            0 -> {
                with(binding) {
                    ivOrder.setImageResource(R.drawable.premium_confirmation_logo)
                    ivOrder.setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.premium_confirmation_logo_color_filter)
                    )
                    // Converts dp to pixels: at density 2.0 the logo becomes 252 by 298 pixels.
                    ivOrder.layoutParams.width = (126 * DeviceUtils.density).toInt()
                    ivOrder.layoutParams.height = (149 * DeviceUtils.density).toInt()
                    tvTitle.setText(R.string.premium_confirmation_premium)
                    tvSubtitle.setText(R.string.premium_confirmation_premium_subtitle)
                }
            }

            1 -> {
                loadCoverImage()
                with(binding) {
                    tvTitle.setText(R.string.premium_confirmation_issue_subscription)
                    // Without a schedule, the subtitle keeps whatever text the layout defines.
                    viewModel.issueSchedule?.let {
                        tvSubtitle.text =
                            getString(R.string.premium_confirmation_subscribing_subtitle_format, it.toString(requireContext()))
                    }
                }
            }

            2 -> {
                loadCoverImage()
                with(binding) {
                    tvTitle.setText(R.string.premium_confirmation_single_issue)
                }
            }
        }

        // Invalid info makes the action button read continue and hides the not-now button;
        // invisible still keeps its space in the layout.
        val shouldDisplayDownloadOption = !viewModel.hasValidInfo()

        with(binding) {
            btnAction.setText(if (shouldDisplayDownloadOption) R.string.premium_confirmation_continue else R.string.menu_issue_open)
            tvNotNowButton.isInvisible = shouldDisplayDownloadOption
            // Each closes the confirmation, then opens the issue as its kind says (the issue needs its newspaper info).
            btnAction.setOnClickListener(app.ralraro.ClickDispatcher(this@PremiumConfirmationFragment, 3))
            tvNotNowButton.setOnClickListener(app.ralraro.SwitchClickListener(this@PremiumConfirmationFragment, 3))
        }
    }

    private fun loadCoverImage() {
        if (viewModel.hasValidInfo()) {
            val newspaperInfo = viewModel.newspaperInfo
            // Builds a new info object from only the publication and issue IDs.
            val info = NewspaperInfo.create(newspaperInfo?.publicationId, newspaperInfo?.issueId)

            with(binding) {
                IssueThumbnailParams(info).apply {
                    // The size is 164 dp in pixels, for example 492 at density 3.0.
                    size = ImageSizes.of((164 * DeviceUtils.density).toInt())
                    mode = ThumbnailMode.None
                    cropToFit = false
                }.load(cvImageContainer)
                    .into(CoverImageTarget(this))
            }
        }
    }

    /** Its buttons' dismiss (ClickDispatcher and SwitchClickListener kind 3) closes it off its router, as finish() does. */
    override fun dismiss() = finish()

    /** Opens the issue in the given activity (the confirmation's buttons outside this class). */
    @JvmName("openIssueIn")
    fun openIssue(activity: BaseActivity?, isReader: Boolean) {
        // A null activity opens nothing.
        activity?.openIssue(isReader)
    }

    fun BaseActivity.openIssue(isReader: Boolean) {
        // Supplements are off when the key or the arguments are missing.
        viewModel.newspaperInfo?.let { info ->
            OpenNewspaperHelper.openOrDownload(
                this,
                info,
                arguments?.getBoolean("INCLUDE_SUPPLEMENTS") ?: false,
                isReader
            )
        }
    }

    companion object
}
