/*
 * Shows the settings screen by hosting child settings fragments in a container, next to a section
 * menu when the layout has a menu slot. bindView picks which section ids go into the shared
 * companion array, based on the user's ads status, the privacy check and debug mode. openSection
 * maps a section id to a SettingsFragment3 mode and swaps it into the container. refresh pushes
 * the auto-translate screen onto the activity's back stack, and handleBack pops it and restores
 * the toolbar. onAttach must set the view-model factory before viewModel is first read.
 */
package app.settings

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import device.DeviceUtils
import app.di4.DaggerAppComponent as AppComponent
import app.di.ComponentProvider
import app.di2.AppContainer
import ui.transitions.NavBar
import app.settings.autotranslate.AutoTranslateSettingsFragment
import app.settings2.SettingsFragment as SettingsFragment3
import app.settings2.SettingsFragment.SettingsMode
import app.settings2.SettingsViewModel
import app.ui.binding.PrSettingsBinding
import app.ui4.BaseFragment
import app.util.ViewHelpers
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.view.NavigationBarButton

class SettingsFragment(args: Bundle? = null) : BaseFragment<PrSettingsBinding>(args),
    SettingsMenuFragment.Listener, SettingsFragment3.TranslationRefresher {

    /**
     * Assigned in onAttach. The viewModels delegate only calls this factory lambda on first
     * access, so reading viewModel before attach throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    val viewModel: SettingsViewModel by viewModels { viewModelProvider }

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> PrSettingsBinding
        get() = PrSettingsBinding::inflate

    override val shouldRetainInstance: Boolean = true

    fun updateToolbarVisibility() {
        // The toolbar is hidden only when args carry hideToolbar=true. A missing key falls back to
        // false, which leaves it visible.
        binding.toolbar.visibility = if (args.getBoolean("hideToolbar", false)) View.GONE else View.VISIBLE
    }

    override fun bindView(binding: PrSettingsBinding) {
        updateToolbarVisibility()

        // enableDebugMode is called only for a true flag, so a false or missing flag never
        // switches off debug mode that was already on.
        val isDebugEnabled = args.getBoolean("debug_enabled", false)
        if (isDebugEnabled) {
            viewModel.settings.enableDebugMode(isDebugEnabled)
        }

        updateToolbarVisibility()

        binding.toolbar.setNavigationOnClickListener { handleBack() }

        // Decides whether section 4 is included in the lists below.
        val privacyEnabled = viewModel.settings.checkNgs()

        // The two checks run in order, and the second overwrites the first. Example: isAdsFreeUser
        // false, isAdsFlex true and privacy on gives [1, 2, 4, 5], which is then replaced by [1,
        // 2, 4]. If neither condition holds, sectionIds keeps its previous value: the companion
        // default or whatever an earlier call left.
        if (!viewModel.settings.isAdsFreeUser) {
            sectionIds = if (privacyEnabled) {
                intArrayOf(1, 2, 4, 5)
            } else {
                intArrayOf(1, 2, 5)
            }
        }
        if (viewModel.settings.isAdsFlex || viewModel.settings.isAdsFree) {
            sectionIds = if (privacyEnabled) {
                intArrayOf(1, 2, 4)
            } else {
                intArrayOf(1, 2)
            }
        }
        // Every array assigned above is non-empty, so last() cannot throw here.
        if (viewModel.settings.isDebug()) {
            // Раздел Debug (6) добавляется в конец списка один раз
            if (sectionIds.last() != 6) {
                // copyOf pads the new slot with 0, and the next line overwrites it. Example: [1,
                // 2] becomes [1, 2, 0] and then [1, 2, 6]. The last() guard stops repeated
                // bindView calls from appending 6 twice, because sectionIds is shared by all
                // instances.
                sectionIds = sectionIds.copyOf(sectionIds.size + 1)
                sectionIds[sectionIds.size - 1] = 6
            }
        }

    }

    override fun handleBack(): Boolean {
        // Если в контейнере показан AutoTranslateSettingsFragment, снимаем его из бэкстека.
        // Иначе обрабатываем стандартно
        val containerId = R.id.settings_fragment_container
        val fm = (activity as AppCompatActivity).supportFragmentManager
        val autoTranslateSettingsFragment = fm.findFragmentById(containerId)
        // Looks in the activity's fragment manager, which is the one refresh commits to. Returns
        // true only after popping the auto-translate screen; false lets the caller run its default
        // back handling.
        return if(autoTranslateSettingsFragment is AutoTranslateSettingsFragment) {
            fm.popBackStackImmediate()
            // Undoes the title and back arrow that refresh sets. On tablets, refresh never set
            // them, but they are reset here anyway.
            binding.toolbar.title = getString(R.string.main_settings)
            binding.toolbar.navigationIcon = null
            true
        } else {
            false
        }
    }

    override fun refresh() {
        val fragment = AutoTranslateSettingsFragment()
        fragment.arguments = null

        val manager = (activity as AppCompatActivity).supportFragmentManager
        // The named back-stack entry lets handleBack's popBackStackImmediate remove this screen in
        // one step.
        manager.beginTransaction()
            .replace(
                R.id.settings_fragment_container,
                fragment
            )
            .addToBackStack("AutoTranslateSettingsFragment")
            .commit()

        // Only phones get the auto-translate title and back arrow.
        if(!DeviceUtils.isTablet()) {
            binding.toolbar.title = getString(R.string.pref_auto_translate_title)
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to mediaStore, whatever its request code.
        AppContainer.getInstance().mediaStore.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before the view is bound, so the factory is ready when bindView first
        // reads viewModel. The cast throws ClassCastException if the holder's component is another
        // type.
        viewModelProvider =
            (ComponentProvider.ComponentHolder.INSTANCE.component as AppComponent)
                .viewModelFactoryProvider
                .get()
    }

    override fun onDestroyView() {
        // Child fragments are removed and the removal is executed synchronously while their
        // containers still exist, before super tears the view down.
        // A theme change recreates the activity, so this also runs after its state was saved.
        val top = childFragmentManager.findFragmentById(R.id.settings_fragment_container)
        val menu = childFragmentManager.findFragmentById(R.id.settings_fragment_menu)
        // When neither slot holds a fragment, no transaction is built at all.
        if (top != null || menu != null) {
            childFragmentManager.beginTransaction()
                .apply {
                    if (top != null) {
                        remove(top)
                    }

                    if (menu != null) {
                        remove(menu)
                    }
                }
                .commitAllowingStateLoss()

            childFragmentManager.executePendingTransactions()
        }
        super.onDestroyView()
    }

    @Suppress("deprecation")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item is consumed here; every other item goes to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Stops if the fragment is no longer attached to an activity.
        val context = activity ?: return
        // Location is requested only when this result covers fine location and the permission is
        // currently granted.
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
            && ViewHelpers.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            AppContainer.getInstance().mediaStore.requestLocation(activity, null)
        }
    }

    override fun onResume() {
        super.onResume()
        val dataComponent = AppContainer.getInstance().dataComponent
        // The activity layout may have no navigation bar, so the lookup is nullable.
        val navigationBar = requireActivity().findViewById<ViewGroup?>(R.id.navigation_bar)
        var hasSettingsButton = false
        if (navigationBar != null) {
            for (i in 0 until navigationBar.childCount) {
                val button = navigationBar.getChildAt(i) as NavigationBarButton
                if (button.buttonName == NavBar.HelpSection.SETTINGS) {
                    hasSettingsButton = true
                    break
                }
            }
        }
        // The Settings entry is marked selected only if the bar actually contains a Settings
        // button.
        if (hasSettingsButton) {
            dataComponent.selectButton(this, NavBar.HelpSection.SETTINGS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val top = childFragmentManager.findFragmentById(R.id.settings_fragment_container)
        val menu = childFragmentManager.findFragmentById(R.id.settings_fragment_menu)
        // Children already exist, for example after the view is re-created on this retained
        // instance. So the children are kept and only the menu's listener is pointed back at this
        // fragment.
        if (top?.isVisible == true || menu?.isVisible == true) {
            val menuFragment = childFragmentManager.findFragmentById(
                R.id.settings_fragment_menu
            ) as? SettingsMenuFragment
            menuFragment?.listener = this
        } else if (view.findViewById<View>(R.id.settings_fragment_menu) == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.settings_fragment_container,
                    SettingsFragment3.create(SettingsMode.All).apply {
                        setTargetBaseFragment(this@SettingsFragment)
                    }
                ).commit()
        } else {
            // Two-pane layout. The stored section id defaults to 1 and is shifted to a zero-based
            // index. Example: open_section 4 gives selectedIndex 3.
            val openSection = args.getInt("open_section", 1)
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.settings_fragment_menu,
                    SettingsMenuFragment().apply {
                        selectedIndex = openSection - 1
                        this.listener = this@SettingsFragment
                    }
                )
                .replace(
                    R.id.settings_fragment_container,
                    SettingsFragment3.create(SettingsMode.All)
                )
                .commit()
        }
    }

    override fun openSection(section: Int) {
        // Ids 1 to 6 map to the modes listed in the companion KDoc. Only Reading is linked back to
        // this fragment, and any other id yields null.
        val fragment = when (section) {
            1 -> SettingsFragment3.create(SettingsMode.General)
            2 -> SettingsFragment3.create(SettingsMode.Reading)
                .apply { setTargetBaseFragment(this@SettingsFragment) }
            3 -> SettingsFragment3.create(SettingsMode.HotSpot)
            4 -> SettingsFragment3.create(SettingsMode.Information)
            5 -> SettingsFragment3.create(SettingsMode.ForPublisher)
            6 -> SettingsFragment3.create(SettingsMode.Debug)
            else -> null
        }
        // Stored even when the id is unknown, so the two-pane branch of onViewCreated reopens this
        // section when the view is re-created.
        args.putInt("open_section", section)
        if (fragment != null) {
            childFragmentManager.apply {
                // The top child back-stack entry is popped before the replace.
                // commitAllowingStateLoss lets the swap go through even after state has been
                // saved.
                popBackStackImmediate()
                beginTransaction()
                    .replace(
                        R.id.settings_fragment_container,
                        fragment
                    )
                    .commitAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Идентификаторы разделов: 1 — General, 2 — Reading, 3 — HotSpot,
         * 4 — Information, 5 — ForPublisher, 6 — Debug.
         */
        @JvmField
        var sectionIds = intArrayOf(1, 2, 3, 4, 5)
    }
}
