package app.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.publications.databinding.OrderBinding

/**
 * Always inflates detached and adds the view to the parent only when asked, so the returned
 * binding wraps the inflated view itself.
 */
object OrderBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> OrderBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): OrderBinding {
        val view = p1.inflate(R.layout.order, p2, false)
        if (p3) {
            p2?.addView(view)
        }
        return OrderBinding.bind(view)
    }
}
