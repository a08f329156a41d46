package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di2.AppContainer
import catalog.FilterFactory
import catalog.Publication
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import database.NewspaperProvider
import io.reactivex.Single

/**
 * The stored catalog seen through one filter: [load] reads the publications the filter selects
 * into [items]; [getPublications] reads them for one service only.
 */
class PublicationsCatalog(private val providerSource: () -> NewspaperProvider) {
    constructor() : this({ AppContainer.getInstance().getNewspaperProvider() })

    @JvmField
    var filter: NewspaperFilter = FilterFactory.createDefault()

    private val itemsData = MutableLiveData<List<Publication>>()

    val items: LiveData<List<Publication>>
        get() = itemsData

    /** Reads the filter's publications (call it off the main thread); the result goes to [items]. */
    fun load(): List<Publication> {
        val result = providerSource().filter(filter)
        itemsData.postValue(result)
        return result
    }

    /** The filter's publications of [service] alone. */
    fun getPublications(service: Service): Single<List<Publication>> = Single.fromCallable {
        val byService = filter.clone()
        byService.setService(service)
        providerSource().filter(byService)
    }
}
