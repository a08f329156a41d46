/*
 * A catalog item whose click checks three things in order before opening: whether the issue is
 * already fully downloaded, whether the network is connected, and, optionally, whether to show a
 * rate-limited auto-download prompt. openIssue either goes through the purchase flow with an info
 * dialog or opens a document or issue screen directly. downloadIssue updates the cid's
 * subscription through SubscriptionManager, and NetworkRetryCallback runs the given callback on
 * success or offers retry and cancel on failure. The prompt's counters live in serverConfig.prefs
 * under three keys that onItemClick reads and writes.
 */
package app.download4

import android.content.Context
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import io.reactivex.disposables.CompositeDisposable
import androidx.appcompat.app.AlertDialog
import app.callbacks3.BaseActivity
import callbacks.DismissClickListener
import catalog.Publication
import app.core.NetworkUtils
import app.core.NewspaperInfo2
import app.di2.AppContainer
import app.dialog.ConstantClickListener
import app.openflow.OpenNewspaperHelper
import app.openflow.PurchaseFlow
import services.ServiceLocator
import app.subscription.SubscriptionManager
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.model.Document
import ui.transitions.FragmentFactory

open class NewspaperItem(
    newspaper: NewspaperInfo2,
    subscription: CompositeDisposable,
    baseUrl: String,
    position: Int,
    count: Int,
    useInfoDialog: Boolean,
    autoDownloadPrompt: Boolean,
    showServiceName: Boolean,
    mode: NewspaperFilter.Mode
) : NewspaperItem2(newspaper, subscription, baseUrl, position, count, mode) {

    companion object {
        const val NO_FLAGS = 0
    }

    val useInfoDialog: Boolean
    val autoDownloadPrompt: Boolean
    val showServiceName: Boolean

    /**
     * The wrapper gives the offline and prompt dialogs the info-dialog alert theme.
     */
    override fun onItemClick(context: Context, view: View, allowInfoDialog: Boolean) {
        val builder = ContextThemeWrapper(
            context,
            R.style.Theme_Pressreader_Info_Dialog_Alert
        )

        // Always open issue if it is downloaded already
        val issue = AppContainer.getInstance().accountService.findIssue(newspaper.cid,
                newspaper.issueDate)
        // This check comes before the network check, so a completed download opens even when
        // offline.
        if (issue != null && issue.isCompleted) {
            openIssue(context, allowInfoDialog)
            return
        }

        if (!NetworkUtils.isConnected()) {
            val builder1 = AlertDialog.Builder(builder)
            builder1.setTitle(R.string.error_no_internet_connection)
            builder1.setMessage(R.string.offline_item_click_promt)
            builder1.setPositiveButton(
                R.string.btn_ok,
                ConstantClickListener.CLOSE
            )
            builder1.show()
            return
        }

        val service = ServiceLocator.getCurrentService()
        // A prompt is considered only when the flag is set, a current service exists, and the
        // service has no subscription for this cid.
        if (autoDownloadPrompt && service != null) {
            var showPrompt = false
            if (SubscriptionManager.findByCid(newspaper.cid, service) == null) {
                val config = AppContainer.getInstance().serverConfig
                if (!config.prefs.getBoolean("autodownload_prompt_dont_show", false)) {
                    val promptSettings = config.appConfig.autoDownloadPromptSettings
                    val maxCount = promptSettings.maxShowCount
                    val days = promptSettings.periodDays
                    val now = System.currentTimeMillis()
                    val lastShownDate =
                        config.prefs.getLong("autodownload_prompt_shown_date", 0)
                    // The counter resets once the period has passed since the last showing. With
                    // days = 7, a prompt last shown at time t resets the count at t + 604800000 ms
                    // or later. On the first click the stored date is 0, so the count resets at
                    // once.
                    if (now >= lastShownDate + (days * 86400000L)) {
                        config.prefs.edit().putInt("autodownload_prompt_shown_times", 0)
                            .apply()
                    }
                    val count = config.prefs.getInt("autodownload_prompt_shown_times", 0)
                    // The date is rewritten on every showing, so the period counts from the latest
                    // prompt. With maxCount = 3, three quick clicks show three prompts, and then
                    // none appear until the period has passed since the third one.
                    if (count < maxCount) {
                        showPrompt = true
                        config.prefs.edit().putInt("autodownload_prompt_shown_times", count + 1)
                            .apply()
                        config.prefs.edit().putLong("autodownload_prompt_shown_date", now)
                            .apply()
                    }
                }
            }

            if (showPrompt) {
                val hasSupplements = newspaper.hasSupplements()
                // SharedPreferences apply() updates the in-memory values at once, so this read
                // already sees the incremented count. For example, with maxCount = 3 and a stored
                // count of 2, the new count is 3, 3 <= 3 holds, and the neutral button offers
                // "don't show again" instead of "maybe later".
                val dontShowAgain = with(AppContainer.getInstance().serverConfig) {
                    appConfig.autoDownloadPromptSettings.maxShowCount <= prefs.getInt("autodownload_prompt_shown_times", 0)
                }
                val builder1 = AlertDialog.Builder(builder)
                builder1.setTitle(R.string.auto_download_new_issues_question)
                builder1.setMessage(R.string.new_issues_will_be_automatically_downloaded)
                // Items with supplements get two buttons, one for main title and supplements and
                // one for main title only. Other items get a single auto-download button.
                if (hasSupplements) {
                    builder1.setNegativeButton(
                        R.string.main_title_and_supplements,
                        DownloadConfirmListener(
                            this,
                            builder,
                            service,
                            context,
                            allowInfoDialog
                        )
                    )
                    builder1.setPositiveButton(
                        R.string.main_title_only,
                        DownloadCancelListener(
                            this,
                            builder,
                            service,
                            context,
                            allowInfoDialog
                        )
                    )
                } else {
                    builder1.setPositiveButton(
                        R.string.auto_download,
                        DownloadDeclineListener(
                            this,
                            builder,
                            service,
                            context,
                            allowInfoDialog
                        )
                    )
                }
                if (dontShowAgain) {
                    builder1.setNeutralButton(
                        R.string.dont_show_this_again,
                        AutoDownloadPromptListener(this, context, allowInfoDialog)
                    )
                } else {
                    builder1.setNeutralButton(
                        R.string.maybe_later, ConfirmDownloadListener(
                                this,
                                context,
                                allowInfoDialog
                            )
                    )
                }
                // The method returns without opening. The button listeners get this item, the
                // context and allowInfoDialog so they can carry the flow on.
                builder1.show()
                return
            }
        }

        openIssue(context, allowInfoDialog)
    }

    /**
     * callback runs only through NetworkRetryCallback, on success, or by way of its retry and
     * cancel listeners.
     */
    fun downloadIssue(context: Context, service: Service, autoDownloadEnabled: Boolean, callback: () -> Unit) {
        SubscriptionManager.updateSubscription(
            newspaper.cid, false, true,
            autoDownloadEnabled, service,
            NetworkRetryCallback(
                callback,
                context, this, service, autoDownloadEnabled
            )
        )
    }

    /** How the auto-download prompt's buttons go on once the choice is made. */
    fun proceedWithDownload(context: Context, allowInfoDialog: Boolean) = openIssue(context, allowInfoDialog)

    /**
     * The info-dialog path needs both the constructor flag and the caller's allowInfoDialog. It
     * does nothing when no host is found for the context.
     */
    fun openIssue(context: Context, allowInfoDialog: Boolean) {
        if (useInfoDialog && allowInfoDialog) {
            FragmentFactory.getHost(context)?.let {
                val info = NewspaperInfo()
                info.cid = newspaper.cid
                info.issueDate = newspaper.issueDate
                // Both option flags are set before fetchAndOpen is called with the host cast to
                // BaseActivity.
                val options = PurchaseFlow.OpenOptions(info)
                options.flagTwo = true
                options.flagOne = true
                OpenNewspaperHelper.fetchAndOpen(it as BaseActivity, options, null)
            }
        } else {
            // The newspaper is cast to Publication without a check, so every item that reaches the
            // direct path must be a Publication.
            val publication = newspaper as Publication
            if (publication.kind == Publication.PublicationKind.Document) {
                var document = publication.document
                // When there is no stored document, one is built from the cid, the title and a
                // reading direction of "RTL" or "LTR" taken from isRightToLeft.
                if (document == null) {
                    document = Document(newspaper.cid, newspaper.title?:"",
                        null, if(publication.isRightToLeft) "RTL" else "LTR",null,null,null)
                }
                OpenNewspaperHelper.openDocument(context as BaseActivity, document)
            } else {
                // The service name is passed only when showServiceName is set; otherwise null is
                // passed.
                FragmentFactory.getRouterFragment(context)?.let { fragment ->
                    AppContainer.getInstance().preferenceManager.showIssue(fragment,
                        newspaper.cid,
                        if (showServiceName) newspaper.serviceName else null,
                        newspaper.issueDate
                    )
                }
            }
        }
    }

    class NetworkRetryCallback(
        private val callback: () -> Unit,
        private val context: Context,
        private val owner: NewspaperItem,
        private val service: Service,
        private val autoDownloadEnabled: Boolean
    ) : SubscriptionManager.SubscriptionCallback {
        override fun onSuccess() {
            callback.invoke()
        }

        /**
         * The error dialog shows the server message. Retry hands the same owner, service,
         * auto-download choice and callback to BackClickListener, and cancel wraps the callback in
         * DismissClickListener.
         */
        override fun onError(message: String?) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.error_network_error)
            builder.setMessage(message)
            builder.setPositiveButton(
                R.string.btn_retry,
                BackClickListener(owner, context, service, autoDownloadEnabled, callback)
            )
            builder.setNegativeButton(
                R.string.btn_cancel,
                DismissClickListener(callback, 2)
            )
            builder.show()
        }
    }

    /**
     * The three flags are declared without initializers, so this block must assign each of them,
     * and it reads only constructor parameters.
     */
    init {
        this.useInfoDialog = useInfoDialog
        this.autoDownloadPrompt = autoDownloadPrompt
        this.showServiceName = showServiceName
    }
}
