package app.ui3

import android.content.DialogInterface

/**
 * "OK" of an error answer: only closes it.
 */
object DismissClickListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
