/*
 * Shows a payment options screen: on view creation it reads the issues response from the arguments
 * and inflates one of two layouts, chosen by a boolean resource. It also registers observers on
 * the view model's navigation and issue-state data. Later updates arrive through renderState or
 * showOffers, which rebuild the store product rows from issuesResponse and the featured rows from
 * the PaymentState, then wire up the static rows, footer and sign-in prompt. onAttach must run
 * before the view model is first read, because the factory is set there. onDestroyView tears down
 * subscriptions and the pending work of the lazily created PurchaseFlow.
 */
package app.payment2

import accounts.ClickActionListener
import accounts.ClickHandler
import accounts.ObserverDispatcher
import accounts.RouterClickListener
import accounts.ToolbarActionListener
import accounts.ViewClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.BaseActivity
import app.di2.AppContainer
import app.di3.Component.ComponentHolder as AppComponent
import app.di4.DaggerAppComponent
import app.openflow.PurchaseFlow
import app.premium.PaymentState
import app.premium.PaymentViewModel
import app.ui2.SubscriptionPresenter
import app.ui4.BaseFragment2
import app.util.ViewHelpers
import app.util.AppModule
import androidx.core.content.ContextCompat
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.view.URLSpanNoUnderline
import device.DeviceUtils
import io.reactivex.disposables.CompositeDisposable
import links.LinkMovementMethods
import purchase.Offer
import requests.CallManager
import signin.SignInClickListener

/**
 * The class is open and renderState is open, while the lifecycle overrides are final, so
 * subclasses can change how a state is drawn but not how views, observers and cleanup are wired.
 */
open class PaymentOptionsFragment : BaseFragment2() {

    companion object {
        const val DEFAULT_POSITION: Int = 0
        /** The request code the payment screen is opened for a result with. */
        const val REQUEST_CODE: Int = 3001
    }

    private lateinit var toolbar: Toolbar
    /**
     * Assigned only in the purchase-options branch of onCreateView; reading it after the
     * no-payment layout was inflated throws UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar
    lateinit var productList: ViewGroup
    /**
     * Container that renderProducts clears and fills; it is also the parent used when inflating
     * every row so that rows get LinearLayout parameters.
     */
    private lateinit var productView: ViewGroup
    private lateinit var productParentView: ViewGroup
    /**
     * Found only in the purchase-options layout, so it stays null otherwise and renderState skips
     * setting the title.
     */
    private var productTitle: TextView? = null

    /**
     * Read from the "get_issues_result" argument; when null, no store rows are built and
     * needsSignIn returns true.
     */
    @JvmField var issuesResponse: GetIssuesResponse? = null
    @JvmField var selectedProduct: Offer? = null
    /**
     * Created on first use by getOrCreatePaymentManager and kept across view recreation;
     * onDestroyView only cancels its pending work.
     */
    private var paymentManager: PurchaseFlow? = null
    @JvmField var subscription: SubscriptionPresenter? = null
    @JvmField val disposables: CompositeDisposable = CompositeDisposable()
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The viewModels delegate is lazy, so the factory in viewModelProvider must be set in onAttach
     * before onCreateView first reads this property.
     */
    private val viewModel: PaymentViewModel by viewModels { viewModelProvider }

    /**
     * Wraps a row view and looks up its title, description, price and logo children once. In this
     * file it is only built directly around inflated rows or static containers such as
     * product_find_access, never through an adapter.
     */
    class ProductViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        internal var rootView: View = root
        val titleView: TextView
        val descriptionView: TextView
        val priceView: TextView
        val logoView: ImageView

        init {
            this.titleView = rootView.findViewById(com.evsanor.kioskoymas.android.hc.R.id.product_title)
            this.descriptionView = rootView.findViewById(com.evsanor.kioskoymas.android.hc.R.id.product_description)
            this.priceView = rootView.findViewById(com.evsanor.kioskoymas.android.hc.R.id.product_price)
            this.logoView = rootView.findViewById(com.evsanor.kioskoymas.android.hc.R.id.product_logo)
        }
    }

    /**
     * Rebuilds the featured_products container from paymentState.featuredProducts; if the current
     * layout has no such container, nothing is drawn. Rows are inflated against productView only
     * to get parameters, and not attached there. Each one is then added to the featured container
     * with a 10 dp bottom margin: at density 2.0 that is 20 px, at 2.625 it is 26.25 truncated to
     * 26.
     */
    private fun addFeaturedProducts(paymentState: PaymentState, currentView: View) {
        val featuredView = currentView.findViewById<ViewGroup>(com.evsanor.kioskoymas.android.hc.R.id.featured_products)
        featuredView?.let { view ->
            view.removeAllViews()
            for (product in paymentState.featuredProducts) {
                val infoView: View = LayoutInflater.from(this.productView.context).inflate(com.evsanor.kioskoymas.android.hc.R.layout.payment_product_info, this.productView, false)
                // One listener is shared by the whole row and the trial subscribe button, so both
                // clicks take the same path.
                val clickListener = ViewClickListener(this, product, 1)
                val productInfo = ProductViewHolder(infoView)
                productInfo.titleView.text = product.title
                productInfo.descriptionView.setText(R.string.product_unlimited_issues)
                productInfo.priceView.text = product.price
                productInfo.descriptionView.visibility = View.VISIBLE
                productInfo.priceView.visibility = View.VISIBLE
                // For trial products, both promo lines are filled from string templates through
                // fillTemplate, the plain price is hidden and the subscribe button is shown. Other
                // rows leave these views at their layout defaults.
                if (product.isTrial()) {
                    val resource = infoView.resources.getString(R.string.pressreader_7day_trial_2018_list_description)
                    val description = product.fillTemplate(resource)

                    val promoDescriptionView = infoView.findViewById<TextView>(R.id.promo_description)
                    promoDescriptionView.text = description
                    promoDescriptionView.visibility = View.VISIBLE

                    val dateResource = infoView.resources.getString(R.string.pressreader_7day_trial_2018_list_description_date_price)
                    val dateDescription = product.fillTemplate(dateResource)
                    val dateDescriptionView = infoView.findViewById<TextView>(R.id.promo_description_date_price)
                    dateDescriptionView.text = dateDescription
                    dateDescriptionView.visibility = View.VISIBLE

                    productInfo.priceView.visibility = View.GONE

                    val cta = infoView.findViewById<View>(R.id.promo_subscribe)
                    cta.visibility = View.VISIBLE
                    cta.setOnClickListener(clickListener)
                }
                productInfo.itemView.setOnClickListener(clickListener)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.bottomMargin = (10.0f * DeviceUtils.density).toInt()
                view.addView(infoView, layoutParams)
            }
        }
    }

    /** The order's offers arrived: its featured plans and its products are shown. */
    fun showOffers(paymentState: PaymentState) {
        // The view is null before onCreateView and after onDestroyView; then only the featured
        // part is skipped, while renderProducts still runs.
        view?.let { addFeaturedProducts(paymentState, it) }
        renderProducts()
    }

    /**
     * Clears productView and adds one row per IapProduct in issuesResponse. A null response or an
     * empty product list leaves the container empty.
     */
    fun renderProducts() {
        val products: List<IapProduct>? = issuesResponse?.let { i ->
            i.products
        }
        productView.removeAllViews()
        if (products != null && products.size > 0) {
            for (i in products) {
                // This local name shadows the field; this.productView is the container, and
                // productView here is the freshly inflated row.
                val productView = LayoutInflater.from(this.productView.context).inflate(R.layout.payment_product_info, this.productView, false)
                val productInfo = ProductViewHolder(productView)

                // The cast holds because the row was inflated against this.productView, which
                // generates LinearLayout parameters; the 10 dp margin goes on top here, unlike the
                // bottom margin on featured rows.
                val params = productInfo.rootView.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, (10.0f * DeviceUtils.density).toInt(), 0, 0)
                productInfo.titleView.setText(R.string.product_buy_with_play)
                productInfo.descriptionView.text = i.description
                // The price text is built from the product's numeric price and its own currency
                // code, not from a preformatted string.
                productInfo.priceView.text = AppModule.formatCurrency(i.price, i.currency)

                productInfo.descriptionView.visibility = View.VISIBLE
                productInfo.logoView.visibility = View.VISIBLE
                productInfo.priceView.visibility = View.VISIBLE
                productInfo.itemView.setOnClickListener(ProductClickListener(this, i, 0))

                this.productView.addView(productInfo.rootView)
            }
        }
    }

    /**
     * The container is shown only when needsSignIn is true. The link text comes from an HTML
     * string resource with underlines stripped, and link taps are routed through a
     * SignInClickListener bound to this fragment.
     */
    fun setupSignInPrompt(currentView: View) {
        val presenter = AppContainer.instance
        currentView.findViewById<View>(com.evsanor.kioskoymas.android.hc.R.id.product_sign_in_container).visibility = if (needsSignIn()) View.VISIBLE else View.GONE

        val signInView = currentView.findViewById<TextView>(com.evsanor.kioskoymas.android.hc.R.id.product_sign_in)
        val signInText = Html.fromHtml(presenter.appContext.getString(com.evsanor.kioskoymas.android.hc.R.string.sign_in_now)) as Spannable
        URLSpanNoUnderline.removeUnderlines(signInText)
        signInView.text = signInText
        signInView.movementMethod = LinkMovementMethods.create(SignInClickListener(this))
        signInView.setLinkTextColor(ContextCompat.getColorStateList(requireContext(), com.evsanor.kioskoymas.android.hc.R.color.pressreader_main_green))
    }

    /**
     * The title view is looked up in the whole screen, but the close icon only inside the toolbar;
     * the null check lets layouts without a close icon still work.
     */
    fun setupToolbar(currentView: View, title: String) {
        this.toolbar = currentView.findViewById(com.evsanor.kioskoymas.android.hc.R.id.toolbar)
        currentView.findViewById<TextView>(R.id.dialog_title).text = title
        val icon = this.toolbar.findViewById<ImageView>(R.id.dialog_close)
        if (icon != null) {
            icon.setImageResource(R.drawable.ic_close)
            icon.setOnClickListener(ClickActionListener(this, 6))
        }
    }

    /**
     * The host activity is cast to BaseActivity, so hosting this fragment in any other activity
     * throws ClassCastException on first use.
     */
    fun getOrCreatePaymentManager(): PurchaseFlow {
        if (this.paymentManager == null) {
            this.paymentManager = AppContainer.instance.createPageViewer(activity as BaseActivity)
        }
        return this.paymentManager!!
    }

    /**
     * requireView throws if no view exists yet. Store rows are drawn first and featured rows
     * second, each pass clearing its own container, so repeated states never duplicate rows.
     */
    open fun renderState(paymentState: PaymentState) {
        val currentView = requireView()
        productTitle?.run {
            text = issuesResponse?.title
        }
        this.productView.removeAllViews()

        renderProducts()
        addFeaturedProducts(paymentState, currentView)

        val btnAlreadySignedView = currentView.findViewById<View>(R.id.product_find_access)
        val btnAlreadySignedInfo = ProductViewHolder(btnAlreadySignedView)
        btnAlreadySignedInfo.logoView.visibility = View.VISIBLE
        btnAlreadySignedInfo.titleView.setText(R.string.product_find_access)
        btnAlreadySignedInfo.logoView.setImageResource(R.drawable.i_hotspot)
        val res = AppContainer.instance.appContext.resources
        val colorGreen = res.getColor(R.color.pressreader_main_green)
        btnAlreadySignedInfo.logoView.setColorFilter(colorGreen)
        btnAlreadySignedInfo.itemView.setOnClickListener(RouterClickListener(this, 4))

        val footerText = AppContainer.instance.appContext.getString(R.string.product_footer)

        val footer = currentView.findViewById<TextView>(R.id.product_footer)
        footer.text = (Html.fromHtml(footerText) as Spannable).apply { URLSpanNoUnderline.removeUnderlines(this) }
        footer.movementMethod = LinkMovementMethod.getInstance()
        footer.setLinkTextColor(ContextCompat.getColorStateList(requireContext(), R.color.pressreader_main_green))

        // The find-access row is shown only while the purchase configuration is enabled.
        currentView.findViewById<View>(R.id.product_find_access_layout).visibility =
                if (!AppContainer.instance.appConfiguration.purchaseConfig.enabled) View.GONE else View.VISIBLE

        setupSignInPrompt(currentView)
    }

    /** Buys a store product (its row's ProductClickListener). */
    fun purchase(product: IapProduct) {
        viewModel.purchaseProduct(requireActivity(), product)
    }

    /**
     * Looks up the stored account entry for the response's service name. When a stored entry
     * exists, its isDeviceAccount value is returned. A null result, from a missing response or an
     * unknown service, falls back to true, so the sign-in prompt is shown.
     */
    fun needsSignIn() : Boolean {
        val presenter = AppContainer.instance
        val isDirectAccountNeeded =
            presenter.dataStorage.getByNameOrDefault(
                issuesResponse?.service?.name)
                ?.isDeviceAccount()
                ?: true
        return isDirectAccountNeeded
    }

    /**
     * Fetches the view model factory from the application component; this must happen here, before
     * the lazy viewModel is first read in onCreateView.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = AppComponent.component
        this.viewModelProvider = (appComponent as DaggerAppComponent).viewModelFactoryProvider.get()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments are replaced by an empty Bundle, so restoreState always gets a
        // non-null bundle.
        viewModel.restoreState(arguments?: Bundle())
        // The boolean resource picks between the full purchase layout and the no-payment layout;
        // each branch must assign productList, productView and productParentView.
        val shouldInsertProductOptions = resources.getBoolean(R.bool.enable_purchase_options)
        val currentView: View
        if (shouldInsertProductOptions) {
            currentView = inflater.inflate(com.evsanor.kioskoymas.android.hc.R.layout.payment_options, container, false)
            setupToolbar(currentView, getString(com.evsanor.kioskoymas.android.hc.R.string.select_product))
            productTitle = currentView.findViewById(R.id.product_title)
            productList = currentView.findViewById(R.id.products_items_view)
            productView = productList.findViewById(R.id.products_view)
            productParentView = currentView.findViewById(R.id.products_parent_view)
            progressBar = currentView.findViewById(R.id.products_loading_view)
            issuesResponse = arguments?.getParcelable("get_issues_result")
        } else {
            currentView = inflater.inflate(R.layout.payment_options_nopayment, container, false)
            setupToolbar(currentView, getString(R.string.premium_content))
            productList = currentView.findViewById(R.id.products_items_view)
            productView = productList.findViewById(R.id.products_view)
            // In this layout productParentView is looked up by the same id as productView rather
            // than a separate parent id.
            productParentView = currentView.findViewById(R.id.products_view)
            issuesResponse = arguments?.getParcelable("get_issues_result")

            val hotSpotContainer = currentView.findViewById<View>(R.id.product_find_access)
            val btnNearbyViewInfo = ProductViewHolder(hotSpotContainer)
            btnNearbyViewInfo.logoView.visibility = View.VISIBLE
            btnNearbyViewInfo.descriptionView.visibility = View.VISIBLE
            btnNearbyViewInfo.titleView.setText(R.string.nearby_gifts)
            btnNearbyViewInfo.descriptionView.setText(R.string.nearby_gifts_description)
            btnNearbyViewInfo.logoView.setImageResource(R.drawable.i_hotspot)
            val res = AppContainer.instance.appContext.resources
            val colorGreen = res.getColor(R.color.pressreader_main_green)
            btnNearbyViewInfo.logoView.setColorFilter(colorGreen)
            btnNearbyViewInfo.itemView.setOnClickListener(ToolbarActionListener(this, 5))
            // The nearby row's visibility simply follows purchaseConfig.enabled.
            var isVisible = false
            if (AppContainer.instance.appConfiguration.purchaseConfig.enabled) {
                isVisible = true
            }
            hotSpotContainer.visibility = if (isVisible) View.VISIBLE else View.GONE

            val productSigninContainer = currentView.findViewById<View>(R.id.product_sign_in)
            val signInInfo = ProductViewHolder(productSigninContainer)

            signInInfo.logoView.visibility = View.VISIBLE
            signInInfo.descriptionView.visibility = View.VISIBLE
            signInInfo.titleView.setText(R.string.sing_in)
            signInInfo.descriptionView.setText(R.string.sing_in_description)
            signInInfo.logoView.setImageResource(R.drawable.ic_user)
            val colorGreen1 = AppContainer.instance.appContext.resources.getColor(R.color.pressreader_main_green)
            signInInfo.logoView.setColorFilter(colorGreen1)
            signInInfo.itemView.setOnClickListener(ClickHandler(this, 3))
            // The sign-in row here uses the same rule as setupSignInPrompt: shown only while
            // needsSignIn is true.
            val signInVisible = needsSignIn()
            productSigninContainer.visibility = if (signInVisible) View.VISIBLE else View.GONE
        }
        ViewHelpers.prepare(currentView)

        val viewModel = viewModel
        // Both observers are tied to viewLifecycleOwner, so they stop at onDestroyView and are
        // registered again for each new view.
        viewModel.navigation.observe(this.viewLifecycleOwner, NavigationObserver(this, 0))
        viewModel.issueState.observe(this.viewLifecycleOwner, ObserverDispatcher(this, 1))
        return currentView
    }

    /**
     * Disposes and forgets the subscription and clears disposables, which, unlike dispose, leaves
     * the composite usable when a new view is created.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        if (this.subscription != null) {
            this.subscription!!.dispose()
            this.subscription = null
        }
        disposables.clear()

        // The manager object is kept, but its pending request is cancelled, its pending issue
        // dropped, its order helper released, its disposables disposed and any progress dismissed.
        val manager = this.paymentManager
        if (manager != null) {
            manager.let {
                it.pendingRequest?.let { request -> CallManager.cancel(request) }
                it.pendingIssue = null
                it.orderHelper?.let { helper -> helper.release() }
                it.disposables?.let { disp -> disp.dispose() }
                it.dismissProgress()

            }
        }
    }

    final override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, responseCode, data)
        // Every result is forwarded to the view model unchanged, whatever the request code.
        viewModel.onActivityResult(requestCode, responseCode, data)
    }

}
