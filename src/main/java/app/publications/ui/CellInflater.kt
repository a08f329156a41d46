package app.publications.ui

import android.view.LayoutInflater
import android.view.ViewGroup

/** The inflater of a cell's parent, for the hub and search adapters' cells. */
object CellInflater {
    @JvmStatic
    fun getLayoutInflater(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
