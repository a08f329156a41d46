/*
 * Builds the settings screen out of six sections (general, reading, hotspot, information,
 * publishers and debug), either all of them or the single one named by the fragment argument. Each
 * bind method reads the current values from the view model and its interactor, then sets the
 * visibility, checked state and description of each row. It also attaches click or checkbox
 * listeners that write changes back through the same interactor or open an AlertDialog. Two flows
 * collected from the view model rebind parts of the screen when accounts or cover size change. The
 * injected fields must be set in onAttach before the view model is first read, because its factory
 * comes from injection.
 */
package app.settings2

import app.core.DialogActionListener
import accounts.ModelDialogClickListener
import adapters.StorageAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui4.BaseFragment
import callbacks.CleanupDaysClickListener
import callbacks.HotzoneController
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.settings.databinding.FragmentSettinsAllBinding
import services.ServiceLocator
import device.DeviceUtils as DeviceInfo
import ui.onboarding.SettingsComponent
import feedback.FeedbackSender as FeedbackHelper
import filestorage.FileStorageManager
import files.FileUtils
import format.SizeFormatter
import app.home3.HomeFragment
import menu.FeedSection
import listeners.CommandClickListener
import listeners.DataManagementClickListener
import app.auth.register.DialogDismissListener
import app.auth.register.StoragePathClickListener
import model.StorageChoice
import com.evsanor.pressreader.android.settings.ui.view.setItemClickListener
import app.search.IndexedDialogClickListener
import storage.StorageHelper
import timber.log.Timber
import com.evsanor.pressreader.android.settings.ui.view.setCheckBoxChangedListener
import listeners.SwitchClickListener
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.HashSet
import javax.inject.Inject

/**
 * Fragment whose view binding holds one nested binding per section, each with a container, title,
 * divider and item rows that the bind methods show, hide or fill.
 */
class SettingsFragment : BaseFragment<FragmentSettinsAllBinding>() {

    /**
     * Selects which sections bindSections binds, and its name is the value passed to trackEvent
     * for every mode except All.
     */
    enum class SettingsMode {
        All, General, Reading, HotSpot, Information, ForPublisher, Debug
    }

    /**
     * Implemented by whatever targetBaseFragment holds, so that the translation row can ask it to
     * reload.
     */
    interface TranslationRefresher {
        fun refresh()
    }

    /**
     * Factory that the viewModels delegate reads on first access, so it has to be injected before
     * anything touches viewModel.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var settingsStorageHelper: StorageHelper

    @Inject
    lateinit var fileStorageManager: FileStorageManager

    @Inject
    lateinit var preferencesHelper: HotzoneController

    /**
     * Created lazily on first access and scoped to this fragment through the injected factory.
     */
    val viewModel: SettingsViewModel by viewModels { viewModelProvider }

    /**
     * Read once from the arguments and falls back to All when none is stored; because it is typed
     * Serializable, bindSections binds a section only when the stored value is one of the
     * SettingsMode constants.
     */
    private val settingsMode: Serializable by lazy {
        arguments?.getSerializable(EXTRA_SETTINGS_MODE) ?: SettingsMode.All
    }

    companion object {

        private const val EXTRA_SETTINGS_MODE = "settings_mode"

        /**
         * Same result as newInstance, which stores the mode in the arguments bundle under
         * EXTRA_SETTINGS_MODE.
         */
        fun create(mode: SettingsMode) = newInstance(mode)

        fun newInstance(mode: SettingsMode) = SettingsFragment().apply {
            arguments = bundleOf(EXTRA_SETTINGS_MODE to mode)
        }

        /**
         * Opens a share chooser addressed to the given email, used by the hotspot sponsor row and
         * the publishers row.
         */
        fun sendEmail(fragment: SettingsFragment, email: String) {
            // With no host activity there is nothing to build the intent from, so the call does
            // nothing.
            if (null == fragment.activity) {
                return
            }
            try {
                // The message/rfc822 MIME type marks the intent as an email message, so the
                // chooser offers apps that handle mail.
                ShareCompat.IntentBuilder(fragment.activity!!)
                    .setEmailTo(arrayOf(email))
                    .setType("message/rfc822")
                    .startChooser()
            } catch (ex: Exception) {
                // Any failure to start the chooser is only logged at debug level and the user sees
                // nothing.
                Timber.d(ex)
            }

        }
    }

    /**
     * Injection runs right after attaching, which is before any view is created, so the lateinit
     * fields and the viewModel factory are ready by the time bindSections runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        SettingsComponent.get().inject(this)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettinsAllBinding
        get() = FragmentSettinsAllBinding::inflate

    override fun hasToolbar(): Boolean = true

    /**
     * Entry point from BaseFragment that wires up the flows first and then binds the sections
     * chosen by settingsMode.
     */
    override fun bindSections(binding: FragmentSettinsAllBinding) {
        // Each emission of accounts rewrites only the storage path description, because the custom
        // storage path may change with the account.
        viewModel.accounts.collectFlow(viewLifecycleOwner) {
            updateStoragePathDescription()
        }

        // Each emission rebinds the whole reading section, which resets every reading row and
        // attaches its listeners again.
        viewModel.coverSizeChanged.collectFlow(viewLifecycleOwner) {
            bindReadingSection()
        }

        // In a single-section mode the section title, and for most sections the divider too, are
        // hidden, since the screen then shows only that one section.
        when (settingsMode) {
            SettingsMode.All -> {
                bindGeneralSection()
                bindReadingSection()
                bindHotspotSection()
                bindInformationSection()
                bindPublishersSection()
                bindDebugSection()
                // All is reported with an empty string, while the single-section modes report
                // their enum name.
                viewModel.trackEvent("")
            }
            SettingsMode.General -> {
                binding.sectionGeneral.tvTitle.visibility = View.GONE
                bindGeneralSection()
                viewModel.trackEvent(SettingsMode.General.name)
            }
            SettingsMode.Reading -> {
                with(binding.sectionReading) {
                    tvTitle.visibility = View.GONE
                    divider.visibility = View.GONE
                }
                bindReadingSection()
                viewModel.trackEvent(SettingsMode.Reading.name)
            }
            SettingsMode.HotSpot -> {
                binding.sectionHotspot.let {
                    it.tvTitle.visibility = View.GONE
                    it.divider.visibility = View.GONE
                }
                bindHotspotSection()
                viewModel.trackEvent(SettingsMode.HotSpot.name)
            }
            SettingsMode.Information -> {
                binding.sectionInfo.let {
                    it.tvTitle.visibility = View.GONE
                    it.divider.visibility = View.GONE
                }
                bindInformationSection()
                viewModel.trackEvent(SettingsMode.Information.name)
            }
            SettingsMode.ForPublisher -> {
                binding.sectionPublishers.let {
                    it.tvTitle.visibility = View.GONE
                    it.divider.visibility = View.GONE
                }
                bindPublishersSection()
                viewModel.trackEvent(SettingsMode.ForPublisher.name)
            }

            SettingsMode.Debug -> {
                binding.sectionDebug.tvTitle.visibility = View.GONE
                bindDebugSection()
                viewModel.trackEvent(SettingsMode.Debug.name)
            }
        }
    }

    /**
     * Shows the debug rows only when the interactor enables the debug section, and otherwise
     * collapses the whole container.
     */
    fun bindDebugSection() {

        with(binding.sectionDebug) {
            if (viewModel.interactor.isDebugSectionEnabled()) {
                container.visibility = View.VISIBLE
                // The service name row is usable only while debug mode is on, and the debug mode
                // checkbox below keeps it in step.
                itemServiceName.setSettingEnabled(viewModel.interactor.isDebugModeEnabled())
                itemServiceName.setDescription(viewModel.serviceConfig.getCurrentServiceName())
                // Lists the service names with the current index preselected, and hands the choice
                // array to DialogActionListener.
                itemServiceName.setItemClickListener {
                    activity?.let {
                        val dlg = AlertDialog.Builder(it, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        val choices = viewModel.serviceConfig.getServiceNames().toTypedArray()
                        dlg.setTitle(R.string.service_name)
                            .setSingleChoiceItems(choices, viewModel.serviceConfig.getCurrentServiceIndex(), DialogActionListener(choices, this@SettingsFragment, 1))
                            .setNegativeButton(R.string.btn_cancel, DialogDismissListener.DISMISS_AND_LOG)
                        dlg.create().show()
                    }
                }

                itemDebugMode.setChecked(viewModel.interactor.isDebugModeEnabled())
                // Enables or disables the service row at once in the UI before the view model
                // stores the new debug mode.
                itemDebugMode.setCheckBoxChangedListener { checked ->
                    itemServiceName.setSettingEnabled(checked)
                    viewModel.setDebugMode(checked)
                }

                // Shows a short toast after the reset, since the reset itself changes nothing on
                // this screen.
                itemResetHotspot.setItemClickListener {
                    viewModel.interactor.resetHotspot()
                    Toast.makeText(activity, "Done", Toast.LENGTH_SHORT).show()
                }

                itemOnboardingFullReset.setItemClickListener {
                    viewModel.interactor.resetOnboarding()
                }

                itemOnboardingSkipReset.setItemClickListener {
                    viewModel.interactor.resetOnboardingSkip()
                }

                // Opens a dialog with a free text field, and on OK the typed command is handed to
                // CommandClickListener together with the EditText.
                itemInternalCommand.setItemClickListener {
                    activity?.let {
                        val editText = EditText(context)
                        val dlg = AlertDialog.Builder(it, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        dlg.setTitle("Command").setView(editText)
                            .setPositiveButton(R.string.btn_ok, CommandClickListener(editText, this@SettingsFragment, 1))
                        dlg.create().show()
                    }
                }
            } else {
                container.visibility = View.GONE
            }
        }
    }

    /**
     * Always shows the general container, then shows or hides each row by its own feature flag
     * from the view model or the interactor.
     */
    fun bindGeneralSection() {
        with(binding.sectionGeneral) {
            container.visibility = View.VISIBLE
            // The start screen row is offered only outside smart edition; its choices are string
            // resources resolved to text, with the stored start screen index preselected.
            if (!viewModel.isSmartEdition) {
                itemStartScreen.setDescription(getString(viewModel.getStartScreenResId()))
                itemStartScreen.setItemClickListener {
                    activity?.let {
                        val dlg = AlertDialog.Builder(it, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        val choices = viewModel.startScreens.map { getString(it) }.toTypedArray()
                        dlg.setTitle(R.string.select_start_screen)
                            .setSingleChoiceItems(choices, viewModel.interactor.getStartScreenIndex(), IndexedDialogClickListener(this@SettingsFragment, 1))
                        dlg.create().show()
                    }
                }
            } else {
                itemStartScreen.visibility = View.GONE
            }

            // The tips dialog title includes the smart edition title in smart edition, and uses
            // the plain tips title otherwise.
            if (viewModel.isTipsEnabled) {

                itemTips.setItemClickListener {
                    activity?.let {
                        val dlg = AlertDialog.Builder(it, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        dlg.setTitle(if (viewModel.isSmartEdition) getString(R.string.pref_tips_formatted, viewModel.interactor.getSmartEditionTitle()) else getString(R.string.pref_tips))
                            .setMessage(R.string.dlg_show_tips)
                            .setPositiveButton(R.string.btn_yes, SwitchClickListener(this@SettingsFragment, 2))
                            .setNegativeButton(R.string.btn_no, NegativeClickListener.INSTANCE)
                        dlg.create().show()
                    }
                }
            } else {
                itemTips.visibility = View.GONE
            }


            if (viewModel.isCleanupEnabled) {
                // A value below 1 means automatic cleanup is off, so for example 0 is shown as
                // never while 14 fills keep_back_issues with 14.
                val days = viewModel.interactor.getAutoCleanup()
                val desc: String = if (days < 1)
                    getString(R.string.cleanup_never)
                else
                    getString(R.string.keep_back_issues, days)

                itemRemoveIssues.setDescription(desc)
                itemRemoveIssues.setItemClickListener {
                    activity?.let {
                        // Puts never at index 0 in front of one entry per cleanup option, which
                        // shifts every option's position up by one.
                        val desc = (arrayListOf(getString(R.string.cleanup_never)) +
                                viewModel.cleanupOptions.map { getString(R.string.keep_back_issues, it) }).toTypedArray()
                        val dlg = AlertDialog.Builder(it, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        // The preselected index is the option's position plus one to account for
                        // never; with options [7, 14, 30] and a stored 14 it is 1 + 1 = 2, and a
                        // stored value not in the list gives -1 + 1 = 0, so never is checked.
                        dlg.setTitle(R.string.pref_cleanup).setSingleChoiceItems(desc, viewModel.cleanupOptions.indexOf(viewModel.interactor.getAutoCleanup()) + 1, CleanupDaysClickListener(this@SettingsFragment)).create().show()
                    }
                }
            } else {
                itemRemoveIssues.visibility = View.GONE
            }

            if (viewModel.isStoragePathEnabled) {

                updateStoragePathDescription()

                // Each click builds a fresh list of candidate storages, so free space and the
                // current storage are read again every time the dialog opens.
                itemStoragePath.setItemClickListener {
                    activity?.let {
                        val storageHelper = settingsStorageHelper
                        val storages = ArrayList<FeedSection>()
                        val choices = ArrayList<StorageChoice>()

                        // Starts out as the default storage dir and is replaced below by the
                        // current storage when the path manager reports one; this value decides
                        // which row is marked selected.
                        var selected: File = FileUtils.getDefaultStorageDir(true)
                        val defaultPath = StorageChoice(selected, selected, storageHelper.context.getString(R.string.default_storage))
                        defaultPath.isDefault = true
                        choices.add(defaultPath)

                        // Adds one choice per external files dir that reports more than zero free
                        // space, with the app folder inside it as the path and the dir itself as
                        // the root used for space checks.
                        val dirs = storageHelper.context.getExternalFilesDirs(null)
                        dirs?.forEach { file ->
                            if (file != null && FileUtils.getSpace(false, file) > 0L) {
                                val subj = File(file, FileUtils.appFolderName)
                                choices.add(StorageChoice(subj, file, file.absolutePath))
                            }
                        }

                        // The current storage is added as a choice of its own, even when it
                        // duplicates an earlier entry, and duplicates are dropped by the distinct
                        // call and the payload filter below.
                        storageHelper.storagePathManager.getCurrentStorage()?.let { currentStorage ->
                            choices.add(StorageChoice(currentStorage, currentStorage, currentStorage.absolutePath))
                            selected = currentStorage
                        }

                        val displayChoices = choices.distinct().toList()
                        // Rebuilt from the selected file so that it can be compared with each
                        // choice using StorageChoice equality.
                        val savedSelected = StorageChoice(selected, selected, selected.absolutePath)

                        displayChoices.forEach { choice ->
                            val availSpace = FileUtils.getSpace(false, choice.root)
                            val totalSpace = FileUtils.getSpace(true, choice.root)

                            // Free and total space are read on choice.root; the description is
                            // filled only when both are positive, so a root that reports zero
                            // shows just its title.
                            storages.add(FeedSection().apply {
                                payload = choice
                                isSelected = savedSelected == choice
                                if (availSpace > 0 && totalSpace > 0) {
                                    description = storageHelper.context.getString(R.string.free_of_total, SizeFormatter.format(availSpace), SizeFormatter.format(totalSpace))
                                }
                                title = choice.title
                                // The default choice skips this check and keeps the enabled state
                                // that FeedSection starts with; any other choice also has to exist
                                // and be readable and writable, and the threshold 104857600 is 100
                                // × 1024 × 1024 bytes.
                                if (!choice.isDefault) {
                                    // a storage needs at least 100 MB free to be selectable
                                    isEnabled = availSpace >= 104857600L && choice.root.exists() && choice.root.canRead() && choice.root.canWrite()
                                }
                            })
                        }

                        // Filters storages by their payload through a set, so each storage
                        // choice reaches the adapter once.
                        val uniqueSelection = HashSet<Any?>()
                        val uniqueDirs = storages.filter { storage -> uniqueSelection.add(storage.payload) }
                        // The adapter gets the filtered sections, and StoragePathClickListener
                        // receives the same adapter so that it can look up the tapped row.
                        val adapter = StorageAdapter(it).apply {
                            items = uniqueDirs
                            notifyDataSetChanged()
                        }

                        val dlg = AlertDialog.Builder(it, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        dlg.setTitle(R.string.data_storage_path).setAdapter(adapter, StoragePathClickListener(adapter, this@SettingsFragment, 1))
                            .setNegativeButton(R.string.btn_cancel, OkClickListener.INSTANCE)
                        dlg.create().show()
                    }
                }
            } else {
                itemStoragePath.visibility = View.GONE
            }

            // Data access has no visibility flag and is always shown, with its checkbox writing
            // straight to the interactor.
            itemDataAccess.setChecked(viewModel.isDataAccessEnabled)
            itemDataAccess.setCheckBoxChangedListener { booleanValue ->
                viewModel.interactor.setDataAccessEnabled(booleanValue)
            }

            if (viewModel.isDeliveryEnabled) {
                itemDelivery.setChecked(viewModel.interactor.isDeliveryEnabled())
                itemDelivery.setCheckBoxChangedListener { booleanValue ->
                    viewModel.interactor.setDeliveryEnabled(booleanValue)
                }
            } else {
                itemDelivery.visibility = View.GONE
            }

            if (!viewModel.isInternalStorageHidden) {
                itemInternalStorage.setChecked(viewModel.interactor.isInternalStorageEnabled())
                itemInternalStorage.setCheckBoxChangedListener { booleanValue ->
                    viewModel.interactor.setInternalStorageEnabled(booleanValue)
                }
            } else {
                itemInternalStorage.visibility = View.GONE
            }

            // Finds the first HomeFragment among the activity's fragments, and it is null when
            // there is no activity or no such fragment.
            val homeFragment = activity?.supportFragmentManager?.fragments?.firstOrNull { it is HomeFragment }
            // The accordion row is shown only on a tablet while a HomeFragment is present, and
            // otherwise it is hidden.
            if (DeviceInfo.isTablet() && homeFragment != null) {
                itemAccordion.setChecked(viewModel.interactor.isAccordionEnabled())
                itemAccordion.setCheckBoxChangedListener { booleanValue -> viewModel.interactor.setAccordionEnabled(booleanValue) }
            } else {
                itemAccordion.visibility = View.GONE
            }

            if (viewModel.interactor.isDataManagementEnabled()) {
                itemDataManagement.setItemClickListener {
                    activity?.let {
                        // The three clear options are listed in order of increasing scope, from
                        // cache only to a full clear.
                        val choices = listOf<Int>(R.string.pref_clear_data_cache,
                            R.string.pref_clear_data_cache_and_downloads,
                            R.string.pref_clear_data_full).map { getString(it) }.toTypedArray()

                        val dlg = AlertDialog.Builder(it, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        // Not cancelable, so it closes only through a button; the checked index of
                        // -1 leaves no option preselected, and with a null item listener the
                        // selection is left for the delete listener to read.
                        dlg.setTitle(R.string.pref_application_data_management)
                            .setCancelable(false)
                            .setSingleChoiceItems(choices, -1, null)
                            .setPositiveButton(R.string.btn_delete, DataManagementClickListener(this@SettingsFragment, 2))
                            .setNegativeButton(R.string.btn_cancel, DismissClickListener.INSTANCE).create().show()
                    }
                }
            } else {
                itemDataManagement.visibility = View.GONE
            }
        }
    }

    fun bindHotspotSection() {
        with(binding.sectionHotspot) {

            // The container is shown only when the interactor enables the section, and it can also
            // be shown later through the version row in the information section.
            if (viewModel.interactor.isHotspotSectionEnabled()) {
                container.visibility = View.VISIBLE
                itemHotSpot.setChecked(viewModel.hotspotManager.isHotspotEnabled())
                itemHotSpot.setCheckBoxChangedListener { checked ->
                    viewModel.setHotspotEnabled(checked)
                }

                // Asks the hotspot manager to refresh the location, while the location row itself
                // stays hidden.
                viewModel.hotspotManager.refreshLocation()
                itemLocation.visibility = View.GONE

                val email = getString(R.string.hotspot_email)
                // Wraps the address in a mailto anchor; with FROM_HTML_MODE_LEGACY the description
                // renders it as a link, while a tap on the row goes through sendEmail.
                val anchor = String.format("<a href=\"mailto:%s\">", email) + email + "</a>"
                val desc = getString(R.string.for_hotspot_sponsors_body) + " " + anchor
                itemSponsor.setDescription(HtmlCompat.fromHtml(desc, HtmlCompat.FROM_HTML_MODE_LEGACY))
                itemSponsor.setItemClickListener {
                    sendEmail(this@SettingsFragment, email)
                }
            }else{
                container.visibility = View.GONE
            }
        }
    }

    fun bindInformationSection() {
        with(binding.sectionInfo) {
            if (viewModel.interactor.isInformationSectionEnabled()) {
                container.visibility = View.VISIBLE
                itemFeedback.setItemClickListener {
                    activity?.let {
                        FeedbackHelper.sendFeedback(it, null)
                    }
                }

                val title = getString(R.string.app_name)
                itemVersion.setDescription(getString(R.string.pref_version_caption, title, viewModel.getCurrentVersion()))
                itemVersion.setItemClickListener {
                    // The view model decides when to run the callback; when it does, the hotspot
                    // container is made visible without rebinding that section.
                    viewModel.handleSecretHotspotToggleClick {
                        binding.sectionHotspot.container.visibility = View.VISIBLE
                    }
                }
                // Does nothing when the fragment is no longer attached to a context.
                itemTermsOfUse.setItemClickListener {
                    context?.let {
                        val uriHelper = ServiceLocator.getInstance().getNavigationController()
                        uriHelper.openUrl(it, getString(R.string.terms_of_use_url))
                    }
                }
                itemPrivacyPolicy.setItemClickListener {
                    val uriHelper = ServiceLocator.getInstance().getNavigationController()
                    // Uses requireActivity, which throws an IllegalStateException if the fragment
                    // is detached when the row is clicked.
                    uriHelper.openUrl(requireActivity(), requireActivity().getString(R.string.privacy_policy_url))
                }
            }else{
                container.visibility = View.GONE
            }
        }
    }

    fun bindPublishersSection() {
        with(binding.sectionPublishers) {
            if (viewModel.interactor.isPublishersSectionEnabled()) {
                container.visibility = View.VISIBLE
                val email = getString(R.string.publishing_email)
                val anchor = String.format("<a href=\"mailto:%s\">", email) + email + "</a>"
                // The app name and the mailto anchor are both filled into for_publishers_body, and
                // the result is then parsed as HTML.
                val desc = getString(R.string.for_publishers_body, getString(R.string.app_name), anchor)
                itemPublishers.setDescription(HtmlCompat.fromHtml(desc, HtmlCompat.FROM_HTML_MODE_LEGACY))
                itemPublishers.setItemClickListener {
                    sendEmail(this@SettingsFragment, email)
                }
            }else{
                container.visibility = View.GONE
            }
        }
    }

    /**
     * Can run more than once per view because coverSizeChanged calls it, so each pass sets every
     * row's state again and attaches its listeners again.
     */
    fun bindReadingSection() {
        with(binding.sectionReading) {
            container.visibility = View.VISIBLE
            // The theme dialog preselects the stored theme index, and ChoiceClickListener gets
            // both the fragment and the host activity.
            if (viewModel.interactor.isThemeEnabled()) {
                itemTheme.setDescription(viewModel.interactor.getThemeName())
                itemTheme.setItemClickListener {
                    activity?.let {
                        val choices = viewModel.interactor.getThemeNames().toTypedArray()

                        val dlg = AlertDialog.Builder(it, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        dlg.setTitle(R.string.theme)
                            .setSingleChoiceItems(choices, viewModel.interactor.getThemeIndex(), ChoiceClickListener(this@SettingsFragment, it))
                            .setNegativeButton(R.string.btn_cancel, CancelClickListener.INSTANCE)
                        dlg.create().show()
                    }
                }
            }else{
                itemTheme.visibility = View.GONE
            }

            // The zoom, flow, text to speech, full screen and highlight rows all follow the same
            // pattern: shown only when available, checked from the stored value, and written back
            // as soon as the checkbox changes.
            if (viewModel.interactor.isSmartZoomAvailable()) {
                itemSmartZoom.setChecked(viewModel.interactor.isSmartZoomEnabled())
                itemSmartZoom.setCheckBoxChangedListener { checked ->
                    viewModel.interactor.setSmartZoomEnabled(checked)
                }
            }else{
                itemSmartZoom.visibility = View.GONE
            }

            if (viewModel.interactor.isSmartFlowAvailable()) {
                itemSmartFlow.setChecked(viewModel.interactor.isSmartFlowEnabled())
                itemSmartFlow.setCheckBoxChangedListener { checked ->
                    viewModel.interactor.setSmartFlowEnabled(checked)
                }
            }else{
                itemSmartFlow.visibility = View.GONE
            }

            if (viewModel.interactor.isTtsAvailable()) {
                itemTts.setChecked(viewModel.interactor.isTtsEnabled())
                itemTts.setCheckBoxChangedListener { checked ->
                    viewModel.interactor.setTtsEnabled(checked)
                }
            }else{
                itemTts.visibility = View.GONE
            }

            if (viewModel.interactor.isFullScreenAvailable()) {
                itemFullScreen.setChecked(viewModel.interactor.isFullScreenEnabled())
                itemFullScreen.setCheckBoxChangedListener { checked ->
                    viewModel.interactor.setFullScreenEnabled(checked)
                }
            }else{
                itemFullScreen.visibility = View.GONE
            }

            if (viewModel.interactor.isFullScreenHighlightAvailable()) {
                itemFullScreenHighlight.setChecked(viewModel.interactor.isFullScreenHighlightEnabled())
                itemFullScreenHighlight.setCheckBoxChangedListener { checked ->
                    viewModel.interactor.setFullScreenHighlightEnabled(checked)
                }
            }else{
                itemFullScreenHighlight.visibility = View.GONE
            }

            // The description comes from the interactor, and the dialog preselects the stored
            // sleep option index.
            if (viewModel.interactor.isSleepAvailable()) {
                itemSleep.setDescription(viewModel.interactor.getSleepDescription())
                itemSleep.setItemClickListener {
                    activity?.let {
                        val dlg = AlertDialog.Builder(it, R.style.Theme_Pressreader_Info_Dialog_Alert)
                        val choices = viewModel.interactor.getSleepOptions().toTypedArray()
                        dlg.setTitle(R.string.postpone_sleep)
                            .setSingleChoiceItems(choices, viewModel.interactor.getSleepOptionIndex(), ModelDialogClickListener(this@SettingsFragment, 3))
                            .setNegativeButton(R.string.btn_cancel, CancelClickListener.INSTANCE)
                        dlg.create().show()
                    }
                }
            }else{
                itemSleep.visibility = View.GONE
            }

            if (viewModel.interactor.isTranslationAvailable()) {
                itemTranslation.setItemClickListener {
                    // The refresh is requested only when the target fragment implements
                    // TranslationRefresher; any other target, or none, turns the click into a
                    // no-op.
                    val targetFragment2 = targetBaseFragment
                    (targetFragment2 as? TranslationRefresher)?.refresh()
                }
            }else{
                itemTranslation.visibility = View.GONE
            }
        }
    }

    /** Shows the storage path chosen last. */
    fun refresh() = updateStoragePathDescription()

    /**
     * Called on first bind, on each accounts emission and from refresh, and it writes only the
     * storage path row.
     */
    fun updateStoragePathDescription() {
        // A null custom path means the default storage is in use, so the row shows the
        // default_storage text instead of a path.
        val path = viewModel.interactor.getCustomStoragePath()
        binding.sectionGeneral.itemStoragePath.setDescription(path?.absolutePath
            ?: getString(R.string.default_storage))
    }
}
