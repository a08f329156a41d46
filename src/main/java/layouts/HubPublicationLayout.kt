package layouts

import android.content.Context
import android.view.View
import app.home2.PublicationViewModel
import catalog.Publication
import io.reactivex.disposables.CompositeDisposable

/** A publication cell of the publication details grid (its issues, supplements and editions). */
class HubPublicationLayout(
    val editable: Boolean,
    val viewModel: PublicationViewModel,
    newspaper: Publication,
    subscription: CompositeDisposable,
    baseUrl: String,
    width: Int,
    height: Int,
    showDate: Boolean,
    showTitle: Boolean,
    val selectable: Boolean
) : BaseArticleLayout(newspaper, subscription, baseUrl, width, height, showDate, false, showTitle, null) {
    /** The cells are the title's own issues: a tap opens the issue, never the title's page again. */
    override fun onItemClick(context: Context, view: View, allowInfoDialog: Boolean) = super.onItemClick(context, view, true)
}
