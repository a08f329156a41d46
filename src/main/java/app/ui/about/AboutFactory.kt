package app.ui.about

import androidx.lifecycle.ViewModel
import config.AppConfiguration
import config.AppContext
import javax.inject.Provider

/** Makes the About view model from the app's settings (its version) and configuration. */
class AboutFactory(private val configProvider: Provider<AppContext>, private val accountProvider: Provider<*>) : Provider<ViewModel> {
    override fun get(): ViewModel = AboutViewModel(AppConfiguration.instance, configProvider.get())
}
