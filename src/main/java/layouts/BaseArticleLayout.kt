package layouts

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import app.core.NewspaperInfo2
import app.download4.NewspaperItem
import app.library2.BooksRepository
import app.openflow.OpenBookHelper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.disposables.CompositeDisposable

/**
 * A thumbnail item of a publication or book cell (the model a ThumbnailView binds): the catalog's
 * NewspaperItem under the name its cells use. The cells override the click and the helpers under
 * several names; each name falls back to the next, and the last one to NewspaperItem.
 */
open class BaseArticleLayout(
    newspaper: NewspaperInfo2,
    subscription: CompositeDisposable,
    baseUrl: String,
    position: Int,
    count: Int,
    useInfoDialog: Boolean = false,
    autoDownloadPrompt: Boolean = false,
    showServiceName: Boolean = false,
    mode: NewspaperFilter.Mode? = null
) : NewspaperItem(
    newspaper, subscription, baseUrl, position, count, useInfoDialog, autoDownloadPrompt, showServiceName,
    mode ?: NewspaperFilter.Mode.All
) {
    /** The default-argument form (mask of the defaulted arguments) as Java cells write it. */
    constructor(
        newspaper: NewspaperInfo2, subscription: CompositeDisposable, baseUrl: String, position: Int, count: Int,
        useInfoDialog: Boolean, autoDownloadPrompt: Boolean, showServiceName: Boolean, mode: NewspaperFilter.Mode?,
        mask: Int
    ) : this(
        newspaper, subscription, baseUrl, position, count,
        useInfoDialog && mask and 32 == 0,
        autoDownloadPrompt && mask and 64 == 0,
        showServiceName && mask and 128 == 0,
        if (mask and 256 != 0) null else mode
    )

    override fun onItemClick(context: Context, view: View, allowInfoDialog: Boolean) =
        onBind(context, view, allowInfoDialog)

    open fun onBind(context: Context, view: View, allowInfoDialog: Boolean) = onClick(context, view, allowInfoDialog)

    open fun onClick(context: Context, view: View, allowInfoDialog: Boolean) =
        openBookDetails(context, view, allowInfoDialog)

    open fun openBookDetails(context: Context, view: View, allowInfoDialog: Boolean) =
        super.onItemClick(context, view, allowInfoDialog)

    override fun createOptions(): BooksRepository? = cover()

    open fun cover(): BooksRepository? = getAdProvider()

    open fun getAdProvider(): BooksRepository? = getSubscriptionHelper()

    open fun getSubscriptionHelper(): BooksRepository? = null

    override fun getBookHandler(): OpenBookHelper? = label()

    open fun label(): OpenBookHelper? = getHost()

    open fun getHost(): OpenBookHelper? = getPaymentHandler()

    open fun getPaymentHandler(): OpenBookHelper? = null

    override fun loadCover(): Any? = loadThumbnail()

    open fun loadThumbnail(): Any? = super.loadCover()

    /** The cover bitmap as the cell shows it. */
    fun applyFilter(bitmap: Bitmap): Bitmap = bitmap
}
