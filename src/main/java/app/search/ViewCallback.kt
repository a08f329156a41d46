package app.search

import android.view.View
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R

/**
 * The size callback of the hub's bottom banner: once the ad has its size, the hub's list leaves
 * that much room at its bottom so the last row is not hidden behind the banner.
 */
class ViewCallback(private val view: View) : (Int, Int) -> Unit {
    override fun invoke(width: Int, height: Int) {
        view.findViewById<RecyclerView>(R.id.publications_sections)?.updatePadding(bottom = height)
    }
}
