package app.search3

import android.os.Bundle
import app.ui4.BaseFragment3

/**
 * The channel picker's result on a multiple-RSS home: the picked channel (SELECTED_CID) opens as a
 * publication on the home's emptied dialog router.
 */
class RssChannelsResultListener(private val fragment: BaseFragment3) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        val cid = bundle.getString("SELECTED_CID") ?: return
        fragment.dialogRouter?.clearStack()
        fragment.dialogRouter?.let { fragment.pageController.openPublication(it, cid) }
    }
}
