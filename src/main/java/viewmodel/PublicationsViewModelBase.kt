package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import filter.menu.FilterMenuBase
import io.reactivex.disposables.CompositeDisposable

/**
 * What the publication screens (hub and filter list) share: the filter the screen shows, the
 * filter menu state the toolbar follows, and the requests that live as long as the view model.
 */
abstract class PublicationsViewModelBase : ViewModel() {
    @JvmField
    val disposables = CompositeDisposable()

    /** The filter the screen is bound to; null until the screen binds it. */
    @JvmField
    var filter: NewspaperFilter? = null

    /** The filter menu the toolbar shows (null = closed). */
    @JvmField
    val filterMenu = MutableLiveData<FilterMenuBase>()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
