package app.search

import advertising.AdvertisementFramework
import androidx.lifecycle.ViewModelProvider
import app.context.ContextHolder
import app.di2.AppContainer
import app.di2.Component

/*
 * What the publications hub takes from the app's component: the pieces of the app's graph
 * (AppContainer.appComponent) under the names the hub asks for them.
 */

/** The ad framework the hub builds its banner slots with (the first of the graph's pair). */
fun Component.provideAdvertisementViewBuilder(): AdvertisementFramework =
    AppContainer.getInstance().appComponent.getAdvertisementModule().first

/** The graph's view-model factory. */
fun Component.provideViewModelFactory(): ViewModelProvider.Factory =
    AppContainer.getInstance().appComponent.viewModelFactoryProvider.get()

/** The app's context, for the hub's location-permission checks. */
fun Component.providePermissionHelper(): ContextHolder = ContextHolder(AppContainer.getInstance().appContext)
