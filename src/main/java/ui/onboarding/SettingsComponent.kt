/*
 * On inject, a SettingsFragment gets its view model factory and three helpers from the
 * AppContainer singleton. The settings repository is fetched once and shared by the view model's
 * factory and StorageHelper; the other repositories are built inside lambdas, only when invoked.
 */
package ui.onboarding

import androidx.lifecycle.ViewModel
import app.di2.AppContainer
import app.di2.ViewModelFactory
import app.settings2.SettingsFragment
import app.settings2.SettingsViewModel
import app.settings2.SettingsViewModel_Factory
import filestorage.FileStorageManager
import javax.inject.Provider
import repository.DebugRepository
import repository.HotzoneRepository
import storage.StorageHelper

/** Fills the full settings screen's injected fields from the app's container. */
object SettingsComponent {
    @JvmStatic
    fun get(): SettingsComponent = this

    fun inject(fragment: SettingsFragment) {
        val container = AppContainer.getInstance()
        val settings = container.getSettingsRepository()
        val factory = SettingsViewModel_Factory({ settings }, { container.trackerProvider },
            { HotzoneRepository(container.getMediaStore()) }, { DebugRepository(container.getServerConfig()) })
        // Each request for SettingsViewModel calls factory.get(), cast to ViewModel to fit the
        // map's Provider type.
        fragment.viewModelProvider = ViewModelFactory(mapOf(SettingsViewModel::class.java to Provider { factory.get() as ViewModel }))
        fragment.settingsStorageHelper = StorageHelper(container.appContext, settings)
        fragment.fileStorageManager = FileStorageManager(container.appContext)
        // The same getMediaStore() source also backs the HotzoneRepository above.
        fragment.preferencesHelper = container.getMediaStore()
    }
}
