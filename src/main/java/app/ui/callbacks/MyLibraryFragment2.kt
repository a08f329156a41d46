/*
 * Shows the full "see all" library screen. It takes the view model from the app component, reads
 * the title dimensions, then inflates the layout and binds the loading state, toolbar actions,
 * downloads list and menu to that model. The back arrow, app bar scroll listener and menu click
 * are wired here too, and each resume reports the screen to analytics.
 */
package app.ui.callbacks

import accounts.ActionClickListener
import app.devicemanagement.BackClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView
import app.tracking.AnalyticsTracker
import app.di2.AppContainer
import app.callbacks3.ResultDispatcher
import app.library.MyLibraryViewModel
import app.setup.AppBootstrap
import app.di4.DaggerAppComponent as AppComponent
import app.ui4.BaseFragment4

class MyLibraryFragment2 : BaseFragment4() {
    lateinit var viewModel: MyLibraryViewModel
    /**
     * These defaults last only until onCreateView replaces them with pixel sizes from dimension
     * resources.
     */
    @JvmField var titleSmallFontSize: Float = 12F
    @JvmField var titleLargeFontSize: Float = 20F
    @JvmField var titleOffsetX: Float = 48F
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // viewModel must be set here, because the rest of this method reads it.
        AppBootstrap.accessor.getComponent()?.let { accessor ->
            viewModel = (accessor as AppComponent).myLibraryViewModel()
        }
        titleSmallFontSize = resources.getDimension(R.dimen.publications_title_small_font)
        titleLargeFontSize = resources.getDimension(R.dimen.publications_title_large_font)
        titleOffsetX = resources.getDimension(R.dimen.publications_title_offset_x)

        val rootView = inflater.inflate(R.layout.fragment_mylibrary_see_all, container, false)
        // The loading state subscription is kept in the fragment's subscription container.
        subscription.add(viewModel.loadingState.subscribe(ResultDispatcher(rootView, 7)))
        rootView.findViewById<ToolbarActionsView>(R.id.toolbar).bindActions(viewModel)

        // When hideBackButton is set, the toolbar shows no navigation icon, but the navigation
        // click listener is still attached.
        val isTablet = AppContainer.getInstance().appConfiguration.general.hideBackButton
        rootView.findViewById<Toolbar>(R.id.main_toolbar).navigationIcon = if (isTablet) null else rootView.resources.getDrawable(R.drawable.ic_arrow_back_white_24dp, null)
        rootView.findViewById<Toolbar>(R.id.main_toolbar).setNavigationOnClickListener(BackClickListener(this, 2))
        rootView.findViewById<AppBarLayout>(R.id.appbar)
            .addOnOffsetChangedListener(AppBarOffsetListener(this))
        rootView.findViewById<View>(R.id.menu).setOnClickListener(ActionClickListener(rootView, this, 1))
        rootView.findViewById<DownloadedView>(R.id.downloads_view).loadPublications(viewModel)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not only on first display.
        AppContainer.getInstance().analyticsTracker.trackScreen(this, AnalyticsTracker.Screen.MY_LIBRARY)
    }

    companion object
}
