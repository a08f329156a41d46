package app.search

import androidx.lifecycle.Observer
import app.core.Resource
import viewmodel.PublicationsListData

/**
 * Redraws the publication list when its state changes: the list's items in the current view mode,
 * the loading status and the toolbar's filter values.
 */
class PublicationsListStateObserver(private val fragment: PublicationsListFragment, private val kind: Int) :
    Observer<Resource<PublicationsListData>> {
    override fun onChanged(value: Resource<PublicationsListData>) {
        fragment.setViewMode(fragment.currentViewMode)
        fragment.applyItems(null, false)
    }
}
