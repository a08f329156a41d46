/*
 * Full-screen dialog that lists the account devices passed in its arguments. setupViews wires the
 * adapter, the retry button and two flows from the view model, then loads the devices. Loading
 * goes through handleState, which runs the view model's work on an IO coroutine. The view model
 * factory is taken from the app component in onCreateView, and the two collectors redraw the
 * status view and the list whenever the view model emits.
 */
package app.devicemanagement

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.di4.DaggerAppComponent as ServiceComponentImpl
import app.di3.Component.ComponentHolder as Injector
import base.BaseBindingDialogFragment
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.databinding.FragmentDeviceManagementBinding
import account.AccountDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

class DeviceManagementFragment : BaseBindingDialogFragment<FragmentDeviceManagementBinding>() {
    companion object {
        // The Java listeners name the companion so.
        @JvmField val companion: Companion = this
    }

    /**
     * Assigned in onCreateView; it must be set before viewModel is first read, because the
     * viewModels delegate asks for the factory lazily and reading an unset lateinit throws.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    val viewModel: DeviceManagementViewModel by viewModels { viewModelProvider }

    val adapter = NewspaperListListener()

    override fun setupViews(binding: FragmentDeviceManagementBinding) {
        // Missing arguments and a missing key both leave the toolbar shown.
        val hideToolbar = arguments?.getBoolean("hideToolbar", false) ?: false
        requireBinding().toolbar.isVisible = !hideToolbar
        if (!hideToolbar) {
            requireBinding().toolbar.setNavigationOnClickListener { dismiss() }
        }

        requireBinding().recyclerView.adapter = adapter.apply {
            followCallback = FollowClickListener(this@DeviceManagementFragment)
        }

        binding.dataStatusView.button.setOnClickListener { loadDevices() }

        // launchWhenStarted pauses collection while the view is below STARTED, and the view
        // lifecycle scope cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { viewState ->
                val statusView = requireBinding().dataStatusView
                // The status view shows for Loading and Error, and the retry button only for an
                // Error whose canTryAgain is true; pressing it reloads from the arguments.
                statusView.isVisible = viewState != ViewState.Empty
                statusView.button.isVisible = viewState is ViewState.Error && viewState.canTryAgain
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.newspapersCatalog.collect { devices -> adapter.submitList(devices) }
        }

        loadDevices()
    }

    fun loadDevices() {
        // Tiramisu and newer use the typed getter; either way the list is null when there are no
        // arguments or no devices key, and that null is passed on in ShowDevices.
        val devices =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments?.getParcelableArrayList("devices", AccountDevice::class.java)
            else arguments?.getParcelableArrayList("devices")
        handleState(DeviceManagementIntent.ShowDevices(devices))
    }

    fun handleState(state: DeviceManagementIntent) {
        viewModel.apply {
            Logger2.tree.info(state.toString())
            if (state is DeviceManagementIntent.ShowDevices) {
                val devices = state.devices
                // The work is launched in viewModelScope, not a fragment scope, so it outlives the
                // view; intents other than these two are only logged.
                viewModelScope.launch(Dispatchers.IO) { showDevices(devices) }
            } else if (state is DeviceManagementIntent.HandleResult) {
                val requestKey = state.requestKey
                val resultKey = state.resultKey
                val result = state.result
                viewModelScope.launch(Dispatchers.IO) {
                    handleResult(requestKey, resultKey, result)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val component = Injector.component
        if (component != null) {
            viewModelProvider = (component as ServiceComponentImpl).viewModelFactoryProvider.get()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        view.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            dismiss()
        }
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeviceManagementBinding =
        FragmentDeviceManagementBinding::inflate
}
