package app.advertising

import app.home2.BooksAvailabilityRunnable
import app.home2.PublicationsHubViewModel
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Kind 4 (the publications hub's view model): with the answer whether books are available, the
 * hub stores the service's thumbnail url and loads its categories (BooksAvailabilityRunnable).
 */
class ServiceListMapper(private val target: Any, private val kind: Int) : Function<Boolean, CompletableSource> {
    override fun apply(isBooksAvailable: Boolean): CompletableSource =
        Completable.fromAction(BooksAvailabilityRunnable(target as PublicationsHubViewModel, isBooksAvailable))
}
