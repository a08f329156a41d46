package startup

import androidx.fragment.app.FragmentTransaction

/** How the splash and welcome screens come and go in the dialog router: a fade. */
object SplashFragmentTransition : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
