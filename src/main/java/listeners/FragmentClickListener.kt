package listeners

import android.view.View
import app.search.PublicationsListFragment

/**
 * A button of a screen; the kind picks the action. Kind 3: the publication list's "try again" reads
 * the catalog again.
 */
class FragmentClickListener(private val fragment: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 3) {
            (fragment as PublicationsListFragment).listViewModel.reload()
        }
    }
}
