package app.ui.support

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to the given function.
 */
class ObserverAdapter<T>(private val onValue: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        onValue(value)
    }
}
