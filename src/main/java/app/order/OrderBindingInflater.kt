/*
 * Wraps the order layout's view-binding inflation in a function object; it always inflates
 * unattached and then adds the view to the parent itself when attaching is requested.
 */
package app.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.publications.databinding.OrderBinding

object OrderBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> OrderBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderBinding {
        val view = inflater.inflate(R.layout.order, parent, false)
        if (attachToParent) {
            parent?.addView(view)
        }
        return OrderBinding.bind(view)
    }
}
