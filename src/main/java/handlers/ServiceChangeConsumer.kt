package handlers

import com.evsanor.pressreader.android.oem.Main
import io.reactivex.functions.Consumer

/** When the current service changes, Main's first screen is shown again for it. */
class ServiceChangeConsumer(private val main: Main) : Consumer<Any> {
    override fun accept(service: Any) {
        main.ensureInitialNavigation()
    }
}
