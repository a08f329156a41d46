package app.search3

import android.os.Bundle
import app.ui4.BaseFragment3
import com.evsanor.pressreader.android.reading.seltanix.model.Collection

/** The collections picker's result on a multiple-RSS home: the picked collection opens on its dialog router. */
class RssCollectionsResultListener(private val fragment: BaseFragment3) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        val collection = bundle.getParcelable<Collection>("SELECTED_COLLECTION") ?: return
        val router = fragment.dialogRouter ?: return
        fragment.pageController.openCollection(router, bundle.getString("COLLECTIONS_CID"), collection,
            bundle.getString("SELECTED_COLLECTION_PROFILE_ID"))
    }
}
