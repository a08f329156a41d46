package com.evsanor.pressreader.android.flow.base

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import app.homefeed.BaseFeed
import app.ralraro.BookmarksFragment
import articles.FeedProviderForCategory
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import feed.FeedAdapter

/*
 * The flow router's names for its collection screen (BookmarksFragment): the bookmarks of a
 * profile, or, opened without a profile, the feed of a category under the category's title.
 */

/** The screen with or without a profile (none: a category feed is set on it afterwards). */
fun BookmarksFragment.Factory.newInstance(hasBackNavigation: Boolean, profile: String?): BookmarksFragment =
    BookmarksFragment().apply {
        arguments = bundleOf("hasBackNavigation" to hasBackNavigation, "profile" to profile)
    }

/** Shows the profile's bookmarks in the collection (the flow's Bookmarks mode on this screen). */
fun BookmarksFragment.showBookmarks(service: Service, userId: String, collections: List<Collection>, collection: Collection?) =
    updateCollection(service, userId, collection)

fun BookmarksFragment.createFeed(provider: FeedProviderForCategory): BaseFeed = provider.createFeed()

val BookmarksFragment.isViewCreated: Boolean
    get() = view != null

val BookmarksFragment.mToolbarTitle: TextView
    get() = requireView().findViewById(R.id.tv_title)

/** The toolbar follows its title: shown whenever there is one. */
fun BookmarksFragment.updateToolbar() {
    toolbar.visibility = if (mToolbarTitle.text.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
}

/** The title to show once the view is created. */
fun BookmarksFragment.setPendingTitle(title: String?) = whenViewCreated {
    mToolbarTitle.text = title
    updateToolbar()
}

/** Shows the feed (a category's); a feed set before the view exists is shown once it does. */
fun BookmarksFragment.setCategoryFeed(feed: BaseFeed) = whenViewCreated {
    adapter = FeedAdapter(feed, internalListener, dataState, readingState, getFeed(), null as Runnable?)
    recyclerView?.adapter = adapter
}

private fun BookmarksFragment.whenViewCreated(action: () -> Unit) {
    if (view != null) {
        action()
        return
    }
    viewLifecycleOwnerLiveData.observe(this as LifecycleOwner) { owner ->
        if (owner != null) action()
    }
}
