/*
 * Creates view models from a map of providers, trying an exact class match first and then any
 * registered class that can stand in for the requested one.
 */
package app.di2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        var creator = viewModels[modelClass]
        if (creator == null) {
            for ((key, value) in viewModels) {
                // A registered subclass of the requested type is accepted, and the first one found
                // in map iteration order wins.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) throw IllegalArgumentException("unknown model class $modelClass")

        return try {
            // The cast is unchecked because of erasure, so a provider of the wrong type fails at
            // the caller.
            creator.get() as T
        } catch (e: Exception) {
            Timber.d(e)
            throw RuntimeException(e)
        }
    }
}
