package app.injection

import androidx.lifecycle.ViewModelProvider
import app.di3.Component

/** The bookmarks screen's component: the view-model factory of the app's component. */
class BookmarksComponent(val viewModelFactory: ViewModelProvider.Factory?) {

    object Holder {
        @JvmStatic
        var component: BookmarksComponent? = null

        /** Builds the component once, from the app's component. */
        @JvmStatic
        fun init() {
            if (component == null) {
                component = BookmarksComponent(Component.get().viewModelProviderFactory())
            }
        }
    }
}
