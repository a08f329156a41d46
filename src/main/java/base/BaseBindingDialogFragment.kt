package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui4.BaseFragment2

/**
 * A screen (shown as a dialog or pushed) whose views come from a view binding: the subclass names
 * the binding's inflate function and sets the views up once they exist.
 */
abstract class BaseBindingDialogFragment<B : ViewBinding> : BaseFragment2() {

    private var _binding: B? = null

    /** The views while they exist; reading it before onCreateView or after onDestroyView throws. */
    val binding: B
        get() = _binding ?: throw IllegalStateException("The view of ${javaClass.simpleName} does not exist")

    fun requireBinding(): B = binding

    abstract fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> B

    abstract fun setupViews(binding: B)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = bindingInflater().invoke(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(binding)
    }

    /**
     * Closes the screen. Pushed on a router (not shown as a dialog), its router pops it, so that the
     * screen below shows again; a plain dismiss would only remove it and leave that screen hidden.
     */
    override fun dismiss() {
        if (!showsDialog && routerFragment != null) finish() else super.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
