package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Registered on a RouterFragment; hears of each change of the router's stack with the fragment then
 * on top.
 */
class BackStackListener {
    var onFragmentChanged: ((FragmentManager, Fragment) -> Unit)? = null
}
