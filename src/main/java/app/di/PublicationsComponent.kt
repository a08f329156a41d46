/*
 * Fills the order screen's injected fields from the root application component and supplies its
 * view model through a factory whose single entry builds an IssueOrderViewModel. One graph is kept
 * in the companion and reused while the root component stays the same object. The order state
 * provider is made once per graph and handed to every fragment it injects.
 */
package app.di

import android.content.Context
import androidx.lifecycle.ViewModel
import app.billing.BillingService
import app.di2.AppContainer
import app.di2.ViewModelFactory
import app.di3.Component
import app.di4.DaggerAppComponent
import app.order.IssueOrderViewModel
import app.order.OrderFragment
import app.repositories.IssueRepository
import app.repositories.SubscriptionsRepository
import app.state.OrderStateProvider
import settings.UserSettings
import javax.inject.Provider

/**
 * The publications screens' graph (the order screen's): it fills their @Inject fields from the
 * app's component and makes their view models.
 */
class PublicationsComponent(private val app: DaggerAppComponent) {

    private val orderStateProvider = OrderStateProvider()

    fun inject(fragment: OrderFragment) {
        fragment.hotzoneController = app.hotzoneControllerProvider.get()
        fragment.analyticsService = app.analyticsServiceProvider.get()
        // A new IssueRepository per injected fragment, while the hotzone controller and analytics
        // service are the root's cached instances.
        fragment.issueRepository = IssueRepository()
        fragment.orderStateProvider = orderStateProvider
        // The entry's provider builds a fresh IssueOrderViewModel each time the factory calls it.
        // Its services come from the root's cached providers, and its repositories and billing
        // service are new.
        fragment.viewModelProvider = ViewModelFactory(mapOf<Class<out ViewModel>, Provider<ViewModel>>(
            IssueOrderViewModel::class.java to Provider<ViewModel> { createOrderViewModel() }))
    }

    private fun createOrderViewModel(): IssueOrderViewModel {
        val context: Context = app.contextProvider.get()
        return IssueOrderViewModel(
            app.reachabilityMonitorProvider.get(),
            app.serviceManagerProvider.get(),
            SubscriptionsRepository.create(context),
            BillingService(context),
            IssueRepository(),
            app.newspaperProviderProvider.get(),
            app.hotzoneControllerProvider.get(),
            app.analyticsServiceProvider.get(),
            app.appConfigurationProvider.get(),
            UserSettings.getInstance()
        )
    }

    companion object {
        private var instance: PublicationsComponent? = null

        /** The graph over the app's component (made on first use). */
        @JvmStatic
        fun get(): PublicationsComponent {
            // A root component of any other type makes this cast throw ClassCastException.
            val root = Component.get() as DaggerAppComponent
            val current = instance
            // Identity check: when the root component has been rebuilt, a new graph over the new
            // root replaces the cached one.
            if (current != null && current.app === root) return current
            return PublicationsComponent(root).also { instance = it }
        }
    }
}
