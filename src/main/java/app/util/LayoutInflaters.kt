@file:JvmName("LayoutInflaters")

package app.util

import android.view.LayoutInflater
import android.view.View

/** The layout inflater of the view's context. */
fun View.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)
