/*
 * Variant of CollectionFragment for multiple-RSS home screens, whose toolbar menu opens the picker
 * of the enclosing multiple-RSS home fragment. It finds that fragment on the router's stack,
 * registers the result listener on that fragment's dialogRouter and opens the picker through its
 * pageController, so the results reach the home fragment. Menu visibility is set once from the RSS
 * mode in onViewCreated, not from the collections data.
 */
package app.search3

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener

import com.evsanor.kioskoymas.android.hc.R
import app.search3.RssChannelsResultListener as ChannelsResultListener
import app.search3.RssCollectionsResultListener as CollectionsResultListener
import app.home3.MultipleRssHomeFragment as OemMultipleRssHomeFragment

import config.AppConfiguration

import app.core.Resource

import app.model.CollectionList

class RssCollectionFragment : CollectionFragment() {


    override fun showCollections(view: View) {
        // Takes the first such fragment on the stack. The non-null cast requires one to be
        // present.
        val mainFragment = routerFragment?.getFragmentStack()?.firstOrNull { it is OemMultipleRssHomeFragment } as OemMultipleRssHomeFragment
        val homeViewModel = mainFragment.homeViewModel
        // Publications RSS feeds open the channels picker with the current channel cids when they
        // are loaded. Any other feed type opens collections with an empty bundle.
        if (homeViewModel.feedType == AppConfiguration.HomeFeedType.PublicationsRSSFeed) {
            val args = Bundle()
            val cids = homeViewModel.channelCids.value?.data
            if (cids != null) {
                args.putStringArrayList("CHANNEL_CIDS", ArrayList(cids))
            }

            mainFragment.dialogRouter?.let {
                it.setFragmentResultListener("channels", ChannelsResultListener(mainFragment))
            }
            mainFragment.pageController.openChannels(mainFragment.dialogRouter, args)
        } else {
            val args = Bundle()
            mainFragment.dialogRouter?.let {
                it.setFragmentResultListener("collections", CollectionsResultListener(mainFragment))
            }
            mainFragment.pageController.openCollections(mainFragment.dialogRouter, args)
        }
    }

    override fun updateMenuVisibility(collectionsResource: Resource<CollectionList>) {
        // Do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuView = view.findViewById<View>(R.id.collection_menu)
        val toolbarMarginLeftInterface = view.findViewById<View>(R.id.collection_back)
        // The back button is hidden in either mode, and only the menu's visibility depends on the
        // mode.
        if (settings.homeFeed.rssMode == AppConfiguration.RssMode.MULTIPLE_RSS_ONLY_TABS) {
            menuView.visibility = View.GONE
            toolbarMarginLeftInterface.visibility = View.GONE
        } else {
            menuView.visibility = View.VISIBLE
            toolbarMarginLeftInterface.visibility = View.GONE
        }
    }
}
