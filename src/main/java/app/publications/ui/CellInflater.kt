package app.publications.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout

/** The inflater of a cell's parent, for the hub and search adapters' cells. */
object CellInflater {
    @JvmStatic
    fun getLayoutInflater(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    /** Runs the action with the view once it is laid out (at once when it already is). */
    @JvmStatic
    fun whenLaidOut(view: View, action: (View) -> Unit) = view.doOnLayout(action)
}
