/*
 * Renders a list of payment options: bundle cards with a publication strip and a stack of purchase
 * buttons, single-issue cells with a cover and one price button, a privacy-policy footer and a
 * restore-purchases row. Each item reports a viewType, onCreateViewHolder turns that number into a
 * cell layout and holder, and onBindViewHolder casts the holder by the item's subtype, so numbers
 * and subtypes must stay in step. Price text, savings, click listeners and cover loading are
 * handed to the shared PaymentOptionsBinder. When a bundle cell is recycled, its publication
 * strip's scroll state goes into savedStates and is handed back the next time a row with the same
 * tag is bound.
 */
package hi

import app.util.getLayoutInflater
import app.util.AppModule
import androidx.recyclerview.widget.ListAdapter
import android.os.Parcelable
import android.text.Html
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.paymentoptions.view.BundlePaymentOptionsPublicationsView
import com.evsanor.pressreader.android.publications.model.toHubItemViewPublications
import com.evsanor.pressreader.android.view.PRImageView
import com.evsanor.pressreader.android.view.URLSpanNoUnderline
import device.DeviceUtils
import app.article.media.ClickableLinkMovementMethod
import hi.PaymentOptionsAdapter.BaseViewHolder
import androidx.core.content.ContextCompat
import app.payment.PaymentOptionsItemView
import app.di2.AppContainer
import app.home3.ClickHandler
import app.ui.ItemsAdapter

class PaymentOptionsAdapter(
    val binder: PaymentOptionsBinder
) : ItemsAdapter<PaymentOptionsItemView<*>, BaseViewHolder>(itemCallback) {
    // Scroll state of each bundle cell's publication list, keyed by the cell's tag
    val savedStates = LinkedHashMap<Any, Parcelable?>()

    /** Shows these rows (the list's new content). */
    override fun setItems(items: List<PaymentOptionsItemView<*>>) = submitList(items)

    /**
     * The number comes from the item itself, so adding a new item kind also needs a matching
     * branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder built for this item's
     * viewType, and a mismatch throws ClassCastException. FooterItem binds nothing.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is PaymentOptionsItemView.BundleItem -> {
                val bundleViewHolder = holder as BundleViewHolder
                // The tag is set before savedStates is read so that onViewRecycled later stores
                // the state under the same key. BundleItem uses its first bundle's id,
                // BundleListItem its first pair's bundle id, and NewspaperItem its title.
                bundleViewHolder.tag = item.first().id

                val savedState = savedStates[bundleViewHolder.tag]

                val context = bundleViewHolder.itemView.context

                bundleViewHolder.titleView.text = item.first().title

                // The state saved for this tag is passed along, and it is null if no cell with
                // this tag has been recycled yet.
                bundleViewHolder.publicationsView.bind(
                    item.newspapers.toHubItemViewPublications(),
                    binder.currency,
                    savedState
                )

                // The binder rebuilds one button per bundle and fills in its price, savings and
                // click listener.
                binder.bindBundleButtons(item.items, item.prices.value, item.maxPrice.value, bundleViewHolder, context)
            }
            is PaymentOptionsItemView.BundleListItem -> {
                val bundleViewHolder = holder as BundleViewHolder
                bundleViewHolder.tag = item.first().first.id

                val savedState = savedStates[bundleViewHolder.tag]

                val context = bundleViewHolder.itemView.context

                // Calling first() on newspapers throws if the list is empty, so a BundleListItem
                // must carry at least one newspaper.
                bundleViewHolder.titleView.text =
                    context.resources.getString(R.string.bundle_title_subscription_title).format(item.newspapers.first().newspaper.title)

                val periodicity = item.newspapers.first().newspaper.periodicity
                if (periodicity != null) {
                    bundleViewHolder.subtitleView.text =
                            context.resources.getString(R.string.bundle_title_subscription_subtitle).format(
                                    periodicity.toString(context)
                            )
                }
                else {
                    // The subtitle is cleared explicitly because holders are reused, and a
                    // recycled cell would otherwise show an earlier row's subtitle.
                    bundleViewHolder.subtitleView.text = ""
                }

                bundleViewHolder.publicationsView.bind(
                    item.newspapers.toHubItemViewPublications(),
                    binder.currency,
                    savedState
                )

                // This rebuilds the buttons on every bind, so childCount equals item.items.size.
                // prices is read with the same index and must have at least that many entries.
                // Unlike bindBundleButtons, the items keep their given order; for example, three
                // pairs give three buttons and the first one uses the selected layout.
                bundleViewHolder.populateButtons(item.items.size)
                repeat(bundleViewHolder.purchaseButtons.childCount) {
                    val bundle = item.items[it]
                    val price = item.prices.value[it]
                    val max = item.maxPrice.value
                    // The currency code only affects the savings text. The IAP product's currency
                    // takes precedence over the bundle's own.
                    val currencyCode =
                        bundle.first.iapProduct?.currency
                            ?: bundle.first.getCurrency()
                    val savings = binder.formatSavings(context, price, max, currencyCode)
                    // Passing true adds the period label and the savings to the button text. Here
                    // first is the Bundle and second is the NewspaperBundleInfo.
                    binder.bindButton(
                        bundleViewHolder.purchaseButtons.getChildAt(it) as MaterialButton,
                        bundle.first,
                        bundle.second,
                        true,
                        savings
                    )
                }
            }
            is PaymentOptionsItemView.NewspaperItem -> {
                val bundleViewHolder = holder as BundleViewHolder
                bundleViewHolder.tag = item.title

                val savedState = savedStates[bundleViewHolder.tag]

                val context = bundleViewHolder.itemView.context

                bundleViewHolder.titleView.text =
                    context.resources.getString(R.string.bundle_all_you_can_read_title)

                bundleViewHolder.publicationsView.bind(
                    item.newspapers.toHubItemViewPublications(),
                    binder.currency,
                    savedState
                )

                binder.bindBundleButtons(item.items, item.prices.value, item.maxPrice.value, bundleViewHolder, context)
            }
            is PaymentOptionsItemView.NewspaperBundleItem -> {
                val singleIssueViewHolder = holder as SingleIssueViewHolder
                singleIssueViewHolder.buyTitleView.text = singleIssueViewHolder.itemView.context.getString(
                    if (item.available) R.string.order_buy_latest_issue
                    else R.string.order_buy_this_issue
                )
                val first = item.first()
                singleIssueViewHolder.dateView.text = binder.dateFormat.format(first.issueDate)

                // Passing false gives a bare price with no period or savings, so the savings
                // argument is empty.
                binder.bindButton(singleIssueViewHolder.purchaseButton, item.bundle, first, false, "")

                singleIssueViewHolder.dateView.text = binder.dateFormat.format(first.issueDate)

                // The cover is looked up by the first entry's cid and issue date.
                binder.helper.loadCoverInto(
                    singleIssueViewHolder.imageView,
                    NewspaperInfo.create(
                        first.cid,
                        first.issueDate
                    ),
                    BackClickListener(singleIssueViewHolder)
                )
            }
            is PaymentOptionsItemView.IapProductItem -> {
                val singleIssueViewHolder = holder as SingleIssueViewHolder
                singleIssueViewHolder.buyTitleView.text = singleIssueViewHolder.itemView.context.getString(
                    if (item.restorable) R.string.order_buy_latest_issue
                    else R.string.order_buy_this_issue
                )

                // The date, button and cover are filled only when the item has issues.
                item.issues?.let { issues ->
                    singleIssueViewHolder.dateView.text = binder.dateFormat.format(issues.getIssueDate())
                    val button = singleIssueViewHolder.purchaseButton
                    val product = item.first()
                    button.setVisibility(View.VISIBLE)
                    // The button shows the IAP product's own price and currency.
                    button.setText(AppModule.formatCurrency(product.price, product.currency))
                    button.setOnClickListener(ProductClickListener(binder, product, 0))

                    singleIssueViewHolder.dateView.text = binder.dateFormat.format(issues.getIssueDate())

                    binder.helper.loadCoverInto(
                            singleIssueViewHolder.imageView,
                            NewspaperInfo.create(issues.getCid(), issues.getIssueDate()),
                            AdBlockHolder(singleIssueViewHolder)
                    )
                }
            }
            is PaymentOptionsItemView.RestorePurchasesItem -> {
                val restorePurchasesViewHolder = holder as RestorePurchasesViewHolder
                // The listener is set on every bind and replaces any earlier one on the reused
                // view.
                restorePurchasesViewHolder.restoreView.setOnClickListener(ClickHandler(binder, 1))
            }
            is PaymentOptionsItemView.FooterItem -> {
            }
        }
    }

    /**
     * Types 1 to 3 share the bundle cell, 4 and 7 the single-issue cell, 5 is the privacy footer
     * and 6 the restore row. Any other number gets an empty View with no layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = parent.getLayoutInflater()
        return when (viewType) {
            1,
            2,
            3 -> {
                // Inflating against the parent without attaching gives the view the RecyclerView's
                // layout params, while the RecyclerView itself adds the view.
                val view = inflater.inflate(R.layout.oem_payment_options_bundle_cell, parent, false)
                BundleViewHolder(view)
            }
            4 -> {
                val view = inflater.inflate(R.layout.oem_payment_options_single_issue_cell, parent, false)
                SingleIssueViewHolder(view)
            }
            7 -> {
                val view = inflater.inflate(R.layout.oem_payment_options_single_issue_cell, parent, false)
                SingleIssueViewHolder(view)
            }
            5 -> {
                val view = inflater.inflate(R.layout.oem_payment_options_privacy_policy, parent, false)
                PrivacyPolicyViewHolder(view)
            }
            6 -> {
                val view = inflater.inflate(R.layout.oem_payment_options_restore_purchases, parent, false)
                RestorePurchasesViewHolder(view)
            }
            else -> BaseViewHolder(View(parent.context))
        }
    }


    /**
     * The scroll state is read before release() and stored under the holder's tag. A holder that
     * was never bound as a bundle still has a null tag and stores nothing. Nothing in this adapter
     * removes entries, so the map holds one entry per distinct tag seen.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BundleViewHolder) {
            holder.tag?.also { tag ->
                savedStates[tag] = holder.publicationsView.recyclerState
            }
            holder.publicationsView.release()
        }
    }

    /**
     * This is open so the concrete holders can extend it, and it is also used directly for the
     * empty View of unknown types.
     */
    open class BaseViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view)

    class BundleViewHolder(
        view: View
    ) : BaseViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val subtitleView: TextView = view.findViewById(R.id.subtitle)
        val publicationsView: BundlePaymentOptionsPublicationsView = view.findViewById(R.id.list)
        val purchaseButtons = view.findViewById<LinearLayout>(R.id.purchase_buttons)

        /**
         * The tag stays null until onBindViewHolder binds a bundle-type item to this holder.
         */
        var tag: Any? = null

        /**
         * This removes every existing button and then inflates count new ones, the first with the
         * selected layout. For example, a count of 3 gives selected, plain and plain, and a count
         * of 0 leaves the container empty.
         */
        fun populateButtons(count: Int) {
            purchaseButtons.removeAllViews()
            repeat(count) {
                val buttonLayout = if (it == 0) R.layout.payment_options_button_selected else R.layout.payment_options_button
                // Each button is inflated without attaching, so it gets LinearLayout params, and
                // then it is added explicitly in order.
                purchaseButtons.getLayoutInflater().inflate(buttonLayout, purchaseButtons, false)
                    .also { purchaseButtons.addView(it) }
            }
        }
    }

    class SingleIssueViewHolder(
        view: View
    ) : BaseViewHolder(view) {
        val buyTitleView: TextView = view.findViewById(R.id.buy_title)
        val imageView: PRImageView = view.findViewById(R.id.image)
        val dateView: TextView = view.findViewById(R.id.date)
        val purchaseButton: MaterialButton = view.findViewById(R.id.purchase_button)

        /**
         * On non-tablet devices the button's RelativeLayout params are changed to width 0 and
         * aligned to the parent's right edge, while tablets keep the layout's params. The cast
         * requires the button's parent to be a RelativeLayout.
         */
        init {
            imageView.setNeedFillVertically(false)

            if (!DeviceUtils.isTablet()) {
                (purchaseButton.layoutParams as RelativeLayout.LayoutParams).apply {
                    width = 0
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
            }
        }
    }

    class PrivacyPolicyViewHolder(
        view: View
    ) : BaseViewHolder(view) {
        /**
         * The text never varies, so it is set once at creation and onBindViewHolder has nothing to
         * do for this holder.
         */
        init {
            val textView = view.findViewById<TextView>(R.id.text)
            val context = AppContainer.getInstance().appContext
            // The single-argument fromHtml is deprecated, hence the suppression. The result is
            // cast to Spannable so its link spans can be edited in place.
            @Suppress("DEPRECATION") val text = Html.fromHtml(context.getString(R.string.bundle_footer_text)) as Spannable
            URLSpanNoUnderline.removeUnderlines(text)
            textView.text = text
            // Without a movement method, the links in the TextView would not respond to taps.
            textView.movementMethod = ClickableLinkMovementMethod.create(view.context)
            textView.setLinkTextColor(ContextCompat.getColor(view.context, R.color.pressreader_main_green))
        }
    }

    class RestorePurchasesViewHolder(
            view: View
    ) : BaseViewHolder(view) {
        val restoreView: TextView = view.findViewById(R.id.tv_restore_purchases)
    }

    companion object {
        /**
         * This callback is handed to the base adapter, and submitList diffs each new list against
         * the old one with it.
         */
        val itemCallback = object : DiffUtil.ItemCallback<PaymentOptionsItemView<*>>() {
            override fun areContentsTheSame(oldItem: PaymentOptionsItemView<*>, newItem: PaymentOptionsItemView<*>): Boolean {
                // Contents are compared with the items' equals.
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: PaymentOptionsItemView<*>, newItem: PaymentOptionsItemView<*>): Boolean {
                // Two rows count as the same row when both viewType and title match. An item whose
                // title is kept but whose other data changes is therefore updated in place rather
                // than removed and reinserted.
                return oldItem.viewType == newItem.viewType &&
                        oldItem.title == newItem.title
            }
        }
    }
}
