package app.ui4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * A screen whose view comes from a view binding. The subclass gives the binding's inflate function
 * (bindingInflater or createBindingInflater) and fills the views in one of the bind hooks, which run
 * once the view exists. The binding is dropped with the view.
 */
open class BaseFragment<B : ViewBinding>(args: Bundle? = null) : BaseFragment3(args) {

    private var viewBinding: B? = null

    /** The last inflated binding, kept for shouldInflateView() false. */
    private var keptBinding: B? = null

    open val bindingInflater: ((LayoutInflater, ViewGroup, Boolean) -> B)? = null

    open fun createBindingInflater(): ((LayoutInflater, ViewGroup, Boolean) -> B)? = null

    open val attachToParent: Boolean = false

    open val shouldRetainInstance: Boolean = false

    open val hasBottomNav: Boolean = true

    open fun shouldInflateView(): Boolean = true

    override fun getTitle(): String? = null

    open fun hasToolbar(): Boolean = false

    /** Whether the screen offers a search field. */
    open fun isSearchEnabled(): Boolean = false

    open fun shouldShowToolbar(): Boolean = hasToolbar()

    /** The binding of the current view; throws while there is no view. */
    val binding: B
        get() = viewBinding ?: throw IllegalStateException("No view binding: the view is not created")

    open fun bindView(binding: B) {}

    open fun bind(binding: B) {}

    open fun bindData(viewBinding: B) {}

    open fun prepareViews(binding: B) {}

    open fun bindSections(binding: B) {}

    open fun onBindingCreated(viewBinding: B) {}

    open fun onBind(binding: B) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldRetainInstance) {
            @Suppress("DEPRECATION")
            retainInstance = true
        }
    }

    /**
     * shouldInflateView() false keeps the first view: a screen coming back from the back stack gets
     * its earlier view again (taken off its old parent) instead of a newly inflated one.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = createBindingInflater() ?: bindingInflater
            ?: return super.onCreateView(inflater, container, savedInstanceState)
        val kept = keptBinding
        if (!shouldInflateView() && kept != null) {
            (kept.root.parent as? ViewGroup)?.removeView(kept.root)
            viewBinding = kept
            return kept.root
        }
        // The parent only lends its layout parameters; the fragment manager attaches the view.
        val created = inflate(inflater, container ?: FrameLayout(inflater.context), false)
        viewBinding = created
        keptBinding = if (shouldInflateView()) null else created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val created = viewBinding ?: return
        onBindingCreated(created)
        onBind(created)
        bind(created)
        bindView(created)
        bindData(created)
        bindSections(created)
        prepareViews(created)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
