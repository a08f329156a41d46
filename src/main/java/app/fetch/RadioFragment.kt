/*
 * Shows a full-screen audio player for articles, backed by the media connection that
 * PlayerViewModel holds. bind builds the views and wires each button and the seek bar to
 * handleAction, which drives the view model's transport controls. It then calls handleViewAction
 * to register observers that feed connection, playback, metadata and playlist changes back into
 * the view model. Coroutine collectors and LiveData observers carry the view model's rate,
 * progress, loading flag and media texts back onto the views. onActivityResult runs a
 * text-to-speech data check and install round trip, ending in reloadContent or in finishing the
 * activity.
 */
package app.fetch

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.RadioAnalytics
import app.ui4.BaseFragment
import app.home2.ArticleObserver
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.radio.ui.widget.HomeFeedRadioPagePreview
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview
import app.core.OrderHelper
import databinding.FragmentRadioBinding
import ui.onboarding.RadioComponent
import app.issue.IssueDocument
import ep.odyssey.PdfDocument
import bus.EventBus
import events.RadioEvent
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import services.ServiceLocator
import insets.WindowInsetsHelper

/**
 * The binding comes from bindingInflater, and bind is expected to run once per created view.
 */
class RadioFragment : BaseFragment<FragmentRadioBinding>() {

    /**
     * Set by RadioComponent in onAttach, and read only when viewModel is first created.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The delegate is lazy, so the factory is requested only on first access, which must come
     * after injection in onAttach. The fragment itself is the owner, so the view model outlives
     * view recreation but not the fragment.
     */
    val viewModel: PlayerViewModel by viewModels<PlayerViewModel>(
        ownerProducer = { this },
        factoryProducer = { viewModelProvider })

    private var playbackController: OrderHelper? = null
    private var pagePreview: RadioPagePreview? = null
    private var articlePreviewImage: ImageView? = null

    /**
     * Inflates FragmentRadioBinding with the standard (inflater, parent, attachToParent)
     * signature.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRadioBinding
        get() = FragmentRadioBinding::inflate
    override val hasBottomNav = false

    companion object {
        /** The companion itself, as Java callers read it (app.core.TypedClickListener). */
        @JvmField
        val companion: Companion = this

        /**
         * Request codes for the text-to-speech flow. Each result is routed by the when in
         * onActivityResult.
         */
        private const val INSTALL_TTS_DATA_REQUEST = 10000
        private const val CHECK_TTS_DATA_REQUEST = 10001
        private const val CHECK_TTS_DATA_RESULT = 10002
    }

    /**
     * Order matters here. The issue lookup runs before the observers that load the playlist are
     * registered, and those observers are registered last, once every view listener is in place.
     */
    override fun bind(binding: FragmentRadioBinding) {
        val cat = args.getString("issue_cid")
        val issueDate = args.getString("issue_date")

        WindowInsetsHelper.applyTo(binding.root)

        // The issue is looked up only when both arguments are present. Otherwise viewModel.issue
        // and document are left as they are.
        if (cat != null && issueDate != null) {
            handleViewAction(PlayerCommandWithArgs.CommandWithParams(cat, issueDate))
        }

        // A missing issue_cid selects the home-feed preview variant. Adding the preview at index 0
        // of the switcher's parent puts it first in drawing order, so the later siblings draw over
        // it.
        activity?.also { activity ->
            pagePreview = if (cat == null) {
                HomeFeedRadioPagePreview(activity)
            } else {
                RadioPagePreview(activity)
            }
            pagePreview?.layoutParams =
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            (binding.articlePreviewSwitcher.parent as? ViewGroup)?.addView(pagePreview, 0)
        }

        articlePreviewImage = binding.root.findViewById(R.id.article_preview_image)
        binding.radioToolbar.visibility = View.VISIBLE
        binding.playbackControlStatus.visibility = View.GONE

        // Every control routes through handleAction, except close, which finishes the hosting
        // activity directly.
        binding.playbackControlSpeed.setOnClickListener({ handleAction(PlayerCommand.CommandSpeed.INSTANCE) })
        binding.playbackControlRewind15.setOnClickListener { handleAction(PlayerCommand.CommandRewind.INSTANCE) }
        binding.playbackControlPrev.setOnClickListener { handleAction(PlayerCommand.CommandPrevious.INSTANCE) }
        binding.playbackControlPlay.setOnClickListener { handleAction(PlayerCommand.CommandToggle.INSTANCE) }
        binding.playbackControlNext.setOnClickListener { handleAction(PlayerCommand.CommandNext.INSTANCE) }
        binding.playbackControlSkip15.setOnClickListener { handleAction(PlayerCommand.CommandForward.INSTANCE) }
        binding.radioToolbarClose.setOnClickListener { requireActivity().finish() }
        binding.radioToolbarToc.setOnClickListener { handleAction(PlayerCommand.CommandShowToc.INSTANCE) }

        binding.radioPlaybackProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are turned into seeks. The progress that effectFlow sets
                // programmatically would otherwise loop back as seek commands.
                if (fromUser) {
                    handleAction(PlayerCommand.CommandSeek(progress))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Don't pass touch events to elements behind.
        binding.apply { root.setOnTouchListener { _, _ -> true } }

        val stateFlow = viewModel.stateFlow
        // launchWhenStarted suspends collection while the view is below STARTED and cancels it
        // when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            stateFlow.collect { state ->
                if (state is PlayerState.PlaybackRateChanged) {
                    // The rate is used as the drawable level, so the speed icon can show a
                    // different image for each of 50, 100, 150 and 200.
                    binding.playbackControlSpeed.setImageLevel(state.rate)
                }
            }
        }

        val effectFlow = viewModel.effectFlow
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            effectFlow.collect { progress ->
                binding.radioPlaybackProgress.max = progress.duration
                binding.radioPlaybackProgress.progress = progress.position
                // Position and duration are passed straight to formatTime, which treats them as
                // seconds. For example, duration 300 and position 125 show "2:05" played and
                // "2:55" left.
                binding.radioPlaybackPlayed.text = formatTime(progress.position)
                binding.radioPlaybackLeft.text = formatTime(progress.duration - progress.position)
            }
        }

        val uiEventsFlow = viewModel.uiEventsFlow
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            uiEventsFlow.collect { isLoading ->
                binding.radioLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }

        // The subtitle is shown as the toolbar title, while the article title goes to a separate
        // view.
        viewModel.mediaSubtitleLazy.value.observe(viewLifecycleOwner) { title ->
            binding.radioToolbarTitle.text = title
        }
        // The title of the article read (the track's title in the service's metadata).
        viewModel.mediaTitleLazy.value.observe(viewLifecycleOwner) { title ->
            binding.radioArticleTitle.text = title
        }
        viewModel.mediaArtLazy.value.observe(viewLifecycleOwner) { bitmap ->
            binding.radioToolbarMasthead.setImageBitmap(bitmap)
        }

        // viewLifecycleOwner is the owner here, so these observers stay active until the view is
        // destroyed.
        handleViewAction(PlayerCommandWithArgs.OpenWithLifecycle(viewLifecycleOwner, args))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before bind, because viewModel's factory reads viewModelProvider.
        RadioComponent.component.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        playbackController?.dispose()
        // Disconnects the media connection when the fragment itself is destroyed, not merely its
        // view.
        handleViewAction(PlayerCommandWithArgs.CommandTtsStop.INSTANCE)
    }

    /**
     * Converts seconds to m:ss. Minutes never roll over into hours, so 3725 gives "62:05", and 600
     * gives "10:00".
     */
    private fun formatTime(time: Int): String {
        val minutes = time / 60
        val seconds = time % 60
        // Only the seconds are zero-padded. For 65, minutes is 1 and seconds is 5, which gives
        // "1:05".
        return if (seconds < 10) {
            "$minutes:0$seconds"
        } else {
            "$minutes:$seconds"
        }
    }

    /**
     * Callers pass the request code under which the result returns to onActivityResult. With
     * INSTALL_TTS_DATA_REQUEST, that result triggers reloadContent.
     */
    fun requestTtsInstall(requestCode: Int) {
        val intent = Intent()
        intent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
        try {
            // Toggles playback before leaving for the install screen. If nothing can handle the
            // intent, the toggle has already happened.
            handleAction(PlayerCommand.CommandToggle.INSTANCE)
            startActivityForResult(intent, requestCode)
        } catch (err: ActivityNotFoundException) {
            Logger.instance.apply {
                tag("RadioFragment")
                error(err)
            }
            AlertDialog.Builder(requireActivity()).apply {
                setTitle(R.string.error_dialog_title)
                setMessage(R.string.error_tts_not_supported)
                setCancelable(false)
                // The dialog cannot be dismissed otherwise, so Cancel is the only way out and it
                // closes the player activity.
                setNegativeButton(getString(R.string.btn_cancel)) { _, _ -> requireActivity().finish() }
                show()
            }
        }
    }

    /**
     * Every request code still falls through to super after handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            INSTALL_TTS_DATA_REQUEST -> reloadContent()
            // This code only starts the actual voice-data check, whose answer comes back as
            // CHECK_TTS_DATA_RESULT. A failure to launch is logged and nothing else happens.
            CHECK_TTS_DATA_REQUEST -> {
                try {
                    Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA).apply {
                        startActivityForResult(this, CHECK_TTS_DATA_RESULT)
                    }
                } catch (err: Throwable) {
                    Logger.instance.error(err)
                }
            }

            // A pass reloads content. Any other result code offers installation, where OK leads to
            // requestTtsInstall and Cancel finishes the activity.
            CHECK_TTS_DATA_RESULT -> {
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    reloadContent()
                } else {
                    showConfirmDialog(
                        title = getString(R.string.tts_not_installed),
                        positiveBtn = getString(R.string.btn_ok),
                        negativeBtn = null,
                        positiveAction = Runnable { requestTtsInstall(INSTALL_TTS_DATA_REQUEST) },
                        negativeAction = Runnable { requireActivity().finish() },
                        dismissAction = null,
                    )
                }
            }

            else -> {}
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sends the CommandForceEnglishTts action to the media service. It runs after voice data is
     * confirmed or after an install returns.
     */
    fun reloadContent() {
        handleViewAction(PlayerCommandWithArgs.CommandForceEnglishTts())
    }

    /**
     * The dialog is not cancelable, so it closes only through a button. Cancel runs
     * negativeAction, the positive button runs positiveAction, and the neutral button, labelled
     * negativeBtn, runs dismissAction. Any null action makes its button a no-op.
     */
    fun showConfirmDialog(title: String?, positiveBtn: String?, negativeBtn: String?, positiveAction: Runnable?, negativeAction: Runnable?, dismissAction: Runnable?,) {
        // Returns without showing anything while isFinishing is true, so no dialog is built over a
        // closing screen.
        if (isFinishing) return
        AlertDialog.Builder(requireActivity()).apply {
            setIcon(null as android.graphics.drawable.Drawable?)
            setTitle(title)
            setCancelable(false)
            setNegativeButton(getString(R.string.btn_cancel)) { _, _ -> negativeAction?.run() }
            setPositiveButton(positiveBtn) { _, _ -> positiveAction?.run() }
            setNeutralButton(negativeBtn,
            DialogInterface.OnClickListener { _, _ -> dismissAction?.run() })
            show()
        }
    }

    /**
     * Handles commands that carry arguments or lifecycle work, unlike handleAction, which only
     * drives playback. Each command's class name is logged first.
     */
    fun handleViewAction(command: PlayerCommandWithArgs) {
        Logger.instance.apply {
            tag("RadioViewAction")
            debug(command.javaClass.simpleName)
        }
        when (command) {
            is PlayerCommandWithArgs.OpenWithLifecycle -> {
                val owner = command.lifecycleOwner
                val args = command.args
                // Each observer is tied to owner, so it stops when that owner is destroyed.
                viewModel.mediaConnection.connectionState.observe(owner) { viewModel.onConnectionStateChanged(it) }
                // Once connected, the service is asked to build the playlist of these arguments.
                viewModel.mediaConnection.connectionState.observe(owner, ArticleObserver(viewModel, args, 1))
                viewModel.mediaConnection.playbackState.observe(owner) { viewModel.onPlaybackStateChanged(it) }
                viewModel.mediaConnection.metadata.observe(owner) { viewModel.onMetadataChanged(it) }
                viewModel.playlistLazy.value.observe(owner) { viewModel.onPlaylistLoaded(it, args) }
                // The stored rate is pushed as state right away, so the speed icon is correct
                // before any tap.
                val rate = ServiceLocator.getInstance().userSettings.playbackRate
                viewModel.setState(PlayerState.PlaybackRateChanged(rate))
                // Only the last RadioEvent in any 500 ms burst reaches the view model. The
                // subscription goes into viewModel.disposables and is also released when the
                // owner is destroyed.
                val disposable = EventBus.instance.observe(RadioEvent::class.java)
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { viewModel.onRadioEvent(it) }
                viewModel.disposables.add(disposable)
                owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) viewModel.disposables.remove(disposable)
                })
            }

            is PlayerCommandWithArgs.CommandWithParams -> {
                // The date must be in yyyyMMdd form. A malformed string makes parse throw a
                // ParseException, which is not caught here.
                val date = SimpleDateFormat("yyyyMMdd", Locale.US).parse(command.issueDate)
                val issue = ServiceLocator.getInstance().issueRepository.findIssue(command.issueCid, date)
                viewModel.issue = issue
                // A document is attached only for a found issue whose PDF is both supported on the
                // device and available. Otherwise viewModel.document is untouched.
                if (issue != null && PdfDocument.isPDFSupported() && issue.isPdfAvailable()) {
                    viewModel.document = IssueDocument(issue, true)
                }
            }

            is PlayerCommandWithArgs.CommandForceEnglishTts -> {
                // The command's action name is sent with an empty Bundle as its extras.
                viewModel.mediaConnection.sendCustomAction(command.action, Bundle())
            }

            PlayerCommandWithArgs.CommandTtsStop.INSTANCE -> viewModel.mediaConnection.disconnect()

            // Acts only while playback is stopped, in which case the inner check leads to play().
            PlayerCommandWithArgs.CommandResume.INSTANCE -> if (!viewModel.isPlaying) {
                viewModel.transportControls()?.let {
                    if (viewModel.isPlaying) it.pause() else it.play()
                }
            }

            else -> {}
        }
    }

    /**
     * Maps each UI command to a transport-control call. Any call is skipped when
     * transportControls() returns null.
     */
    fun handleAction(command: PlayerCommand) {
        Logger.instance.apply {
            tag("RadioRadioAction")
            debug(command.javaClass.simpleName)
        }
        when (command) {
            // Skipping forward also resumes playback if it was paused. Rewind below does the same.
            PlayerCommand.CommandForward.INSTANCE -> {
                viewModel.transportControls()?.fastForward()
                if (!viewModel.isPlaying) {
                    viewModel.transportControls()?.play()
                }
            }

            // Which of pause or play is called depends on viewModel.isPlaying at the moment of the
            // tap.
            PlayerCommand.CommandToggle.INSTANCE -> viewModel.transportControls()?.let {
                if (viewModel.isPlaying) it.pause() else it.play()
            }

            PlayerCommand.CommandNext.INSTANCE -> viewModel.transportControls()?.skipToNext()

            PlayerCommand.CommandShowToc.INSTANCE -> viewModel.tocController?.show()

            PlayerCommand.CommandPrevious.INSTANCE -> viewModel.transportControls()?.skipToPrevious()

            PlayerCommand.CommandHideToc.INSTANCE -> viewModel.tocController?.hide()

            PlayerCommand.CommandRewind.INSTANCE -> {
                viewModel.transportControls()?.rewind()
                if (!viewModel.isPlaying) {
                    viewModel.transportControls()?.play()
                }
            }

            // Any stored value not in the table, including 100, maps to 150, so an unexpected rate
            // re-enters the cycle there.
            PlayerCommand.CommandSpeed.INSTANCE -> {
                // Cycle the playback rate: 50 -> 100 -> 150 -> 200 -> 50.
                val rate = when (ServiceLocator.getInstance().userSettings.playbackRate) {
                    50 -> 100
                    150 -> 200
                    200 -> 50
                    else -> 150
                }
                // The new rate is saved first, so the next OpenWithLifecycle reads it back through
                // userSettings.playbackRate.
                ServiceLocator.getInstance().userSettings.preferences.edit().putInt("playback_rate_v2", rate).apply()
                viewModel.setState(PlayerState.PlaybackRateChanged(rate))
                // Rates are stored as percentages, so 150 becomes a speed of 1.5 and 50 becomes
                // 0.5.
                viewModel.transportControls()?.setPlaybackSpeed(rate / 100f)
            }

            is PlayerCommand.CommandSelectTocItem -> viewModel.tocController?.select(command.index)

            is PlayerCommand.CommandSeek -> viewModel.transportControls()?.seekTo(command.position.toLong())

            else -> {}
        }
    }

}
