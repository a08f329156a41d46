package app.ui.widgets

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.search.PublicationDetailsFragment
import catalog.Publication
import com.evsanor.kioskoymas.android.hc.R

/** The details screen's current issue (kind 1): its title shows as the masthead. */
class LoadingObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val fragment = owner as PublicationDetailsFragment
        val publication = value as Publication? ?: return
        fragment.view?.findViewById<TextView>(R.id.publication_details_masthead)?.text = publication.title
    }
}

/** An error of the details screen (kind 1): its message shows in the loading status, with a retry button. */
class ErrorObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val fragment = owner as PublicationDetailsFragment
        val message = value as String? ?: return
        fragment.loadingStatusView?.showError(message, true)
    }
}

/** Whether the details screen offers a retry (kind 1): the loading status's button shows or hides. */
class RefreshObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val fragment = owner as PublicationDetailsFragment
        fragment.loadingStatusView?.button?.visibility = if (value == true) View.VISIBLE else View.GONE
    }
}

/** Whether the details screen reloads (kind 1): the loading status shows while it does. */
class CatalogItemHolder(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val fragment = owner as PublicationDetailsFragment
        if (value == true) {
            fragment.loadingStatusView?.showLoading(fragment.getString(R.string.loading))
        } else {
            fragment.loadingStatusView?.hide()
        }
    }
}
