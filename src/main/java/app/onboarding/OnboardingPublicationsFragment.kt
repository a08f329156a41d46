package app.onboarding

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bundles2.ThumbnailTarget
import app.core.IssueInfo
import app.core.Resource
import app.core.ResourceReader
import app.newspapers.NewspapersViewModel
import app.onboarding3.OnboardingIntroFragment
import app.onboarding3.PublicationCellBinder
import app.thumbnail.IssueThumbnailParams
import app.ui4.BaseFragment3
import catalog.Publication
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.onboarding.PublicationCell
import destination.FollowClickListener
import device.DeviceUtils
import ui.onboarding.OnboardingPublicationAdapter
import java.util.Date

/**
 * The onboarding's publications picker, opened for a destination (FragmentFactory.addFragment with
 * DESTINATION_SCREEN_KEY): the catalog's publications under their headers (NewspapersViewModel), each
 * a PublicationCell that OnboardingPublicationAdapter binds; a tap adds the title to the user's
 * publications or takes it off. Done (Skip while nothing is picked) closes it with the destination it
 * was opened for, Back with DESTINATION_SCREEN_BACK; Main's splash goes on from that result.
 */
class OnboardingPublicationsFragment : BaseFragment3(), FollowClickListener, PublicationCellBinder.PublicationListener {
    lateinit var viewModel: NewspapersViewModel
    private val adapter = OnboardingPublicationAdapter()
    private var list: LinearLayout? = null
    private var done: Button? = null

    /** A publication as the cell binder reads it. */
    private class Pick(val publication: Publication) : IssueInfo {
        override fun getCid(): String? = publication.cid
        override fun getTitle(): String? = publication.title
        override fun getIssueDate(): Date? = publication.issueDate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NewspapersViewModel(ResourceReader(context.applicationContext)) as T
        }).get(NewspapersViewModel::class.java)
        adapter.listener = this
        adapter.imageLoader.renderer = this

        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.grey_15))
        }
        val items = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ScrollView(context).apply { addView(items) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val button = Button(context).apply {
            id = R.id.btn_onboarding_publications_done
            visibility = View.GONE
            setOnClickListener {
                // Picked titles finish the onboarding (result 2); none picked skips it.
                val picked = viewModel.contentState.value is ContentState.Selecting
                close(if (picked) 2 else Activity.RESULT_OK, args.getString("DESTINATION_SCREEN_KEY"))
            }
        }
        root.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        list = items
        done = button

        viewModel.listState.observe(viewLifecycleOwner) { bind(it) }
        viewModel.contentState.observe(viewLifecycleOwner) { state ->
            button.visibility = if (state is ContentState.Idle) View.GONE else View.VISIBLE
            button.setText(if (state is ContentState.Selecting) R.string.library_cancel_edit else R.string.onboarding_continue)
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { action ->
            if (action is OnboardingAction.Finish && action.tryClaim() != null) {
                close(if (action.isSkipped) Activity.RESULT_OK else 2, action.destination)
            }
        }
        // The home's "my publications" opens it to edit them (MODE_EDIT_PUBLICATIONS).
        viewModel.mode = args.getString("MODE_KEY")
        viewModel.screen.value = Screen.Publications
        viewModel.loadNewspapers()
        return root
    }

    override fun onDestroyView() {
        list = null
        done = null
        super.onDestroyView()
    }

    /** The list's headers and publication cells; nothing while it loads or failed. */
    private fun bind(resource: Resource<List<OnboardingItem<*>>>?) {
        val items = list ?: return
        items.removeAllViews()
        val data = resource?.data ?: return
        val cellHeight = (160 * DeviceUtils.density).toInt()
        for (item in data) {
            when (item) {
                is OnboardingItem.HeaderItem -> items.addView(TextView(requireContext()).apply {
                    text = item.text
                    textSize = if (item.headerStyle == OnboardingItem.HeaderStyle.Normal) 16f else 20f
                    val padding = (12 * DeviceUtils.density).toInt()
                    setPadding(padding, padding, padding, padding)
                })
                is OnboardingItem.NewspaperItem -> {
                    val cell = PublicationCell(requireContext())
                    items.addView(cell, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight))
                    adapter.bindPublication(cell, Pick(item.item))
                }
            }
        }
    }

    private fun close(resultCode: Int, destination: String?) {
        val shown = routerFragment?.fragments.orEmpty()
        val intro = shown.getOrNull(shown.indexOf(this) - 1) as? OnboardingIntroFragment
        closeWithResult(resultCode, Intent().putExtra("DESTINATION_SCREEN_KEY", destination))
        // The intro card it was chosen from (Main.onAction) goes with it: the splash's close pops it
        // on the first start, but after a later sign-in nothing else would.
        intro?.finish()
    }

    override fun handleBack(): Boolean {
        viewModel.onBack()
        return true
    }

    override fun isPublicationSelected(issueInfo: IssueInfo): Boolean =
        viewModel.selectedNewspapers.contains((issueInfo as Pick).publication)

    override fun onPublicationSelected(issueInfo: IssueInfo) {
        viewModel.toggleSubscription(true, (issueInfo as Pick).publication)
    }

    override fun renderImage(issueThumbnailParams: IssueThumbnailParams, completion: Function1<Bitmap, Unit>) {
        val activity = activity ?: return
        // A cell not laid out yet has no width to ask a cover for.
        if (issueThumbnailParams.pixelWidth <= 0) return
        issueThumbnailParams.loadForActivity(activity).into(ThumbnailTarget(completion, issueThumbnailParams.pixelWidth))
    }
}
