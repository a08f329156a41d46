package app.settings2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects the flow while the owner lives, handing each value to the action. */
fun <T> Flow<T>.collectFlow(owner: LifecycleOwner, action: (T) -> Unit) {
    owner.lifecycleScope.launch {
        collect { action(it) }
    }
}
