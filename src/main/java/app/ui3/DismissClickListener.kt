package app.ui3

import android.content.DialogInterface

/**
 * "OK" of the password recovery answer: closes it and goes back from the recovery page to the
 * sign-in form.
 */
class DismissClickListener(private val fragment: AuthorizationFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.binding.flipper.displayedChild = 0
    }
}
