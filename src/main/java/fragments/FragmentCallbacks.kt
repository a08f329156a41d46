package fragments

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment lifecycle callbacks set as lambdas: a router registers it on its child fragment manager
 * and each lambda that is set runs when a child fragment is attached or detached.
 */
class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    var onFragmentAttached: ((FragmentManager, Fragment, Context) -> Unit)? = null
    var onFragmentDetached: ((FragmentManager, Fragment) -> Unit)? = null

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        onFragmentAttached?.invoke(fm, f, context)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        onFragmentDetached?.invoke(fm, f)
    }
}
