package hi

import android.graphics.Bitmap
import android.view.View
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct

// The payment option cells' callbacks, under the names the adapter and binder use.

/** Shows the loaded cover of a single-issue product cell. */
class AdBlockHolder(private val holder: PaymentOptionsAdapter.SingleIssueViewHolder) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        holder.imageView.setImageBitmap(bitmap)
    }
}

/** Shows the loaded cover of a single-issue bundle cell. */
class BackClickListener(private val holder: PaymentOptionsAdapter.SingleIssueViewHolder) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        holder.imageView.setImageBitmap(bitmap)
    }
}

/** A product's buy button: kind 0 buys the product. */
class ProductClickListener(private val binder: PaymentOptionsBinder, private val product: IapProduct, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        binder.listener?.onProductSelected(product)
    }
}

/** A bundle's buy button (kind 1): buys the bundle. */
class BundleClickListener(private val binder: PaymentOptionsBinder, private val bundle: Bundle, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        binder.listener?.onBundleSelected(bundle)
    }
}

/** A title's bundle buy button: buys the bundle for that title. */
class BundlePurchaseListener(
    private val binder: PaymentOptionsBinder,
    private val info: NewspaperBundleInfo,
    private val bundle: Bundle
) : View.OnClickListener {
    override fun onClick(view: View) {
        binder.listener?.onNewspaperBundleSelected(info, bundle)
    }
}
