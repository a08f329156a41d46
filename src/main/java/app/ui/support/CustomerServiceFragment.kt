/*
 * Shows the configured customer service phone number and email address, hides each one that is
 * null or empty, and opens a mailto view or the phone dialer when the shown value is tapped. The
 * base fragment builds the binding through BindingInflater, which inflates the layout and checks
 * that all four required child views exist, then calls prepareViews. A "hideToolbar" argument can
 * hide the toolbar, and the toolbar's navigation button goes back through ViewClickListener kind
 * 0.
 */
package app.ui.support

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import app.di2.AppContainer
import app.ui4.BaseFragment
import app.util.ViewBindingKt.findChildViewById
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.accounts.databinding.PrCustomerServiceBinding

class CustomerServiceFragment : BaseFragment<PrCustomerServiceBinding>() {
    /**
     * Read once when the fragment is constructed, from the application-wide container; supplies
     * the phone and email values.
     */
    private val settings = AppContainer.instance.appConfiguration.customerService

    override fun getTitle(): String = getString(R.string.customer_service)

    override fun shouldInflateView(): Boolean = true

    /**
     * Returns the single BindingInflater object, so no new function instance is created per call.
     */
    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PrCustomerServiceBinding =
        BindingInflater

    override fun prepareViews(binding: PrCustomerServiceBinding) {
        // hide the toolbar when requested
        val toolBar = this.binding.toolbar
        // Defaults to false, so the toolbar stays visible when the argument is absent.
        val hideToolBar = args.getBoolean("hideToolbar", false)
        toolBar.visibility =  if(hideToolBar) View.GONE else View.VISIBLE

        // Kind 0 calls routerFragment?.handleBack(), so a tap does nothing when there is no router
        // fragment.
        binding.toolbar.setNavigationOnClickListener(ViewClickListener(this, 0))

        // A hidden view keeps its layout text, because the text is only set in the else branch.
        if (settings.phone.isNullOrEmpty())
            binding.customerServicePhone.visibility = View.GONE
        else
            binding.customerServicePhone.text = settings.phone

        if (settings.email.isNullOrEmpty())
            binding.customerServiceEmail.visibility = View.GONE
        else
            binding.customerServiceEmail.text = settings.email

        // The listener is attached even when the view is hidden; the address comes from the view's
        // current text, not from settings.
        binding.customerServiceEmail.setOnClickListener {
            val builder = Uri.Builder().scheme("mailto")
            // opaquePart keeps the address as the scheme-specific part of the mailto URI.
            val uri = builder.opaquePart(binding.customerServiceEmail.text.toString()).build()

            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        binding.customerServicePhone.apply {
            // This runs after the settings check above, so the phone view's final visibility
            // depends on both the configured phone and this string resource being non-empty.
            visibility = if (!settings.phone.isNullOrEmpty() &&
                getString(R.string.pref_feedback_phone_number).isNotEmpty())
                View.VISIBLE
            else
                View.GONE

            setOnClickListener {
                // Only spaces are removed, so "12 34 56" becomes "tel:123456" and other separators
                // are kept.
                val uri = "tel:" + binding.customerServicePhone.text.toString().replace(" ", "")
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                startActivity(Intent(Intent.ACTION_DIAL, uri.toUri()))
            }
        }
    }

    /**
     * Implements the inflater function type directly, so the object can be returned wherever the
     * base fragment expects an inflater.
     */
    private object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> PrCustomerServiceBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PrCustomerServiceBinding {
            // Inflated without attaching. When attachToParent is true the view is added manually, so
            // parent must then be non-null.
            val rootView = inflater.inflate(R.layout.pr_customer_service, parent, false)

            if (attachToParent) parent!!.addView(rootView)

            // id of the view being looked up, reported if it is missing
            var id = R.id.customer_service_email
            // id is moved to the next view before each lookup, in the order email, phone, divider,
            // toolbar, so the exception below names the first view that was missing.
            val email = findChildViewById(rootView, R.id.customer_service_email) as TextView?
            if (email != null) {
                id = R.id.customer_service_phone
                val phone = findChildViewById(rootView, R.id.customer_service_phone) as TextView?
                if (phone != null) {
                    id = R.id.divider
                    val divider = findChildViewById<View>(rootView, R.id.divider)
                    if (divider != null) {
                        id = R.id.toolbar
                        val toolbar = findChildViewById(rootView, R.id.toolbar) as Toolbar?
                        if (toolbar != null) {
                            // Reached only when all four lookups returned non-null views; the root
                            // view must be a LinearLayout or the cast throws.
                            return PrCustomerServiceBinding(
                                rootView as LinearLayout,
                                email,
                                phone,
                                divider,
                                toolbar
                            )
                        }
                    }
                }
            }

            // getResourceName returns the full "package:type/entry" name of the missing view's ID.
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
