/*
 * Sets up the channel picker screen and releases it again. onCreateView inflates the layout, gets
 * a ChannelsViewModel through a factory that passes a ResourceReader, and copies the CHANNEL_CIDS
 * argument into both the view model and its repository. It then wires the list, the close button
 * and the retry button, observes channelsLiveData with ChannelsObserver, and starts the first
 * load. onDestroyView clears the view fields.
 */
package app.channels.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channels.ChannelsViewModel
import app.core.ResourceReader
import app.ui4.BaseFragment2
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.view.LoadingStatusView

/**
 * The channel picker of the publications home: the channels the home was opened with
 * (CHANNEL_CIDS), followed ones first. A pick is handed back under the result key "channels" as
 * SELECTED_CID (NewspaperSelectListener).
 */
class ChannelsFragment : BaseFragment2() {

    companion object {
        const val KEY_CHANNEL_CIDS = "CHANNEL_CIDS"
    }

    lateinit var viewModel: ChannelsViewModel

    @JvmField
    var recyclerView: RecyclerView? = null

    @JvmField
    var loadingStatusView: LoadingStatusView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.channels_popup, container, false)
        val resources = ResourceReader(requireContext().applicationContext)
        // A factory is needed because ChannelsViewModel takes a constructor argument. When the
        // provider already holds a model for this fragment, that model is returned and the factory
        // is not called.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ChannelsViewModel(resources) as T
        })[ChannelsViewModel::class.java]
        val cids = arguments?.getStringArrayList(KEY_CHANNEL_CIDS)
        // The ids are null when the argument is absent, and both holders get the same list.
        viewModel.sourceIds = cids
        viewModel.repository.sourceIds = cids

        val toolbar = view.findViewById<Toolbar>(R.id.channels_toolbar)
        loadingStatusView = view.findViewById(R.id.channels_loading_status_view)
        val list = view.findViewById<RecyclerView>(R.id.channels_list)
        list.layoutManager = LinearLayoutManager(list.context)
        list.addOnScrollListener(ToolbarScrollListener(toolbar))
        recyclerView = list
        view.findViewById<ImageView>(R.id.channels_close)?.setOnClickListener { finish() }
        // The loading status view's button retries the load.
        loadingStatusView?.button?.setOnClickListener { viewModel.loadChannels() }

        // The observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.channelsLiveData.observe(viewLifecycleOwner, ChannelsObserver(this, 0))
        viewModel.loadChannels()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so these references are dropped here.
        recyclerView = null
        loadingStatusView = null
    }
}
