/*
 * Shows bookmark collections in a plain list. The list starts with a locally made default entry
 * and grows once the collections fetched through CollectionApi arrive. Rows hold only labels, so a
 * parallel list of Collection objects lets a clicked row's position find its collection. The fetch
 * runs on the io scheduler and delivers on the main thread, and it is disposed together with the
 * view.
 */
package app.ralraro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.content.CollectionApi
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import com.google.gson.JsonElement
import data.ItemList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import services.ServiceLocator

/**
 * The bookmarks collection chooser: the default collection ("all" bookmarks) followed by the
 * user's collections; picking one hands it to the [CollectionListener].
 */
class BookmarksView : Fragment() {

    interface CollectionListener {
        fun onCollectionSelected(col: Collection)
    }

    /**
     * May stay null, in which case row clicks do nothing.
     */
    private var listener: CollectionListener? = null
    private var loading: Disposable? = null

    fun setListener(listener: CollectionListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = ListView(inflater.context)
        // The default entry exists before any fetch, so the list has a row even when loading fails
        // or never starts.
        val collections = mutableListOf(Collection.createDefault())
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        // Rebuilds every label from collections, so adapter positions always match indices into
        // collections; a collection with no name gets an empty label.
        fun show() {
            adapter.clear()
            adapter.addAll(collections.map {
                if (it.isDefault()) getString(R.string.bookmarks_view_all_bookmarks) else (it.name ?: "")
            })
        }
        show()
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            listener?.onCollectionSelected(collections[position])
        }
        // Without a service nothing is fetched and only the default row is shown.
        val service = ServiceLocator.getService()
        if (service != null) {
            // The error handler is empty, so a failed fetch leaves the list as it was.
            loading = CollectionApi.fetchCollections(service)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ json: JsonElement ->
                    if (json.isJsonArray) {
                        // Drops any default entry from the response so it is not listed twice; a
                        // response with the default plus two named collections gives three rows.
                        collections.addAll(ItemList.parse(json.asJsonArray).filter { !it.isDefault() })
                        show()
                    }
                }, { })
        }
        return listView
    }

    override fun onDestroyView() {
        // Ends a pending fetch so a late result no longer calls show() after the view is gone.
        loading?.dispose()
        super.onDestroyView()
    }
}
