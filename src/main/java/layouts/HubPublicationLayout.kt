package layouts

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
) : BaseArticleLayout(newspaper, subscription, baseUrl, width, height, showDate, false, showTitle, null)
