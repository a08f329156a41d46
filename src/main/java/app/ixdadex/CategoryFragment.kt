/*
 * Builds a category screen from fragment arguments. create() stores the section and category name,
 * and onViewCreated reads them back, sends comments to sendComment, applies the Category mode and
 * pushes a SectionFeedFragment carrying the service, section and category. handleBack always
 * returns true after asking routerFragment to navigate back.
 */
package app.ixdadex

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.ralraro.SectionFeedFragment
import app.articledetails.ViewMode
import app.listeners.OnCommentListener
import app.issue.Article
import comments.Comment
import app.options.ModeOptions
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection

// CategoryFragment — displays SectionFeedFragment for a category from the home feed
class CategoryFragment : FlowRouterFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setArticleListener(object : OnCommentListener {
            override fun onComment(articleItem: Article?, comment: Comment) {
                this@CategoryFragment.sendComment(articleItem, comment)
            }
        })

        // Without a section argument nothing further runs: the mode is not applied and no feed is
        // pushed, though the comment listener is already set.
        val section = arguments?.getParcelable<HomeFeedSection>("section")
            ?: return
        // A missing category name becomes an empty string.
        val categoryName = arguments?.getString("categoryName").orEmpty()

        applyMode(ViewMode.Category, ModeOptions())

        // The section feed is only shown when a service is set
        val currentService = service ?: return
        val sectionFragment = SectionFeedFragment().apply {
            arguments = bundleOf(
                "arg_service" to currentService,
                "arg_section" to section,
                "arg_category" to categoryName
            )
        }
        pushFragment(sectionFragment)
    }

    override fun handleBack(): Boolean {
        routerFragment?.navigateBack()
        // Returns true even when routerFragment is null, so back is reported as handled either
        // way.
        return true
    }

    companion object {
        /** Java callers' name of the companion. */
        @JvmField
        val companion: Companion = this

        fun create(homeFeedSection: HomeFeedSection, categoryName: String?): CategoryFragment {
            return CategoryFragment().apply {
                // These keys must match the ones read in onViewCreated.
                arguments = bundleOf("section" to homeFeedSection, "categoryName" to categoryName)
            }
        }
    }
}
