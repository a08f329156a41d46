package smartflow

import android.os.Bundle
import android.view.View
import app.articledetails.ViewMode
import app.di2.AppContainer
import app.homefeed.LibraryFeed
import app.issue.Article
import com.evsanor.pressreader.android.flow.base.FlowFragment
import feed.FeedAdapter

/**
 * The smart flow of an article's issue: the issue's articles as one flow (the flow's "smart flow"
 * choice on an article). An article whose issue is not downloaded shows an empty flow.
 */
class SmartFlowFragment : FlowFragment() {

    /** The article the flow was opened from; its issue is the one shown. */
    var article: Article? = null

    override fun getFeed(): ViewMode = ViewMode.SmartFlow

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val issue = article?.getNewspaper() ?: return
        val service = AppContainer.getInstance().dataStorage.getByNameOrDefault(issue.serviceName)
        adapter = FeedAdapter(LibraryFeed(service, issue), internalListener, dataState, readingState, getFeed(), null as Runnable?)
        recyclerView?.adapter = adapter
    }
}
