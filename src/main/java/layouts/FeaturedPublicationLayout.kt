package layouts

import catalog.Publication
import io.reactivex.disposables.CompositeDisposable

/** A publication cell of the hub's featured (recommended) row. */
class FeaturedPublicationLayout(
    newspaper: Publication,
    subscription: CompositeDisposable,
    baseUrl: String,
    width: Int,
    height: Int,
    showDate: Boolean,
    autoDownloadPrompt: Boolean
) : BaseArticleLayout(newspaper, subscription, baseUrl, width, height, showDate, autoDownloadPrompt, false, null)
