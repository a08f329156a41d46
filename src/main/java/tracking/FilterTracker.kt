package tracking

import android.app.Activity
import app.di2.AppContainer
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** Reports the publication list a filter opened as a screen view ("publications/<filter id>"). */
object FilterTracker {
    @JvmStatic
    fun track(activity: Activity, filter: NewspaperFilter, source: String?) {
        val name = filter.id ?: filter.title ?: "all"
        AppContainer.getInstance().analytics.trackScreen(
            if (source.isNullOrEmpty()) "publications/$name" else "publications/$name/$source"
        )
    }
}
