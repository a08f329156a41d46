/*
 * Adapts many unrelated callbacks to RxJava through one class that is both a Consumer and a
 * Function. The int mode picks the branch that runs and sets the types that target and value are
 * cast to. accept handles side effects: logging, device-account onboarding, payment results,
 * comment counts, feed errors and thumbnail selection. apply maps a value to a result for user
 * info, book status and failed renewals. Mode numbers mean different things in accept and apply,
 * so each mode must be paired with its matching target type or the casts throw ClassCastException.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.di2.AppContainer
import app.articledetails.ArticleMenu
import app.auth.register.AuthorizationPresenter
import app.download2.BookItem
import bus.EventBus
import com.google.gson.JsonElement
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.books.exception.RenewBookFailedException
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryListItemView
import com.evsanor.pressreader.android.view.model.UserInfo
import app.core.ErrorResult
import app.core.Resource
import app.core.SuccessResult
import app.mylibrary.MyLibraryItemDbAdapter
import app.dq.DqError
import app.dq.DqResponse
import app.dq.DqSuccess
import events.ServicePair
import events.ServiceUserInfoChangedEvent
import feed.FeedAdapter
import app.library2.BooksRepository
import logging.Logger2
import app.download.MyLibraryCatalog
import onboarding.DeviceAccountStep
import app.onboarding4.OnboardingController
import payment.PaymentState
import app.premium.PaymentViewModel
import services.ServiceLocator
import data.services.ServiceWriter
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.ArrayDeque

// Runs one of several callbacks on the target, chosen by mode.
class LibraryCallbackDispatcher(val target: Any, val mode: Int) : Consumer<Any>,
    Function<Any, Any> {
    override fun accept(value: Any) {
        when (mode) {
            0 -> (target as Logger2.Tree).error(value as Throwable)
            1 -> AuthorizationPresenter.handleError(target as AuthorizationPresenter, value as Throwable)

            2 -> {
                with(target as OnboardingController) {
                    val pair = value as ServicePair?
                    val service = pair?.first
                    // Onboarding starts only when all three hold: the first service is a device
                    // account, the pair has a second entry, and the server config enables
                    // onboarding. A null pair does nothing.
                    if (service != null && service.isDeviceAccount() && pair?.second != null &&
                        AppContainer.getInstance().serverConfig.isOnboardingEnabled()
                    ) {
                        start(service, origin, DeviceAccountStep)
                    }
                }
            }
            3 -> {
                (target as PaymentViewModel).apply {
                    val result = (value as DqResponse).result
                    // A DqError becomes an ErrorResult. Any other result is posted as success,
                    // even one that is not DqSuccess. The state then depends on whether a receipts
                    // child has is-new-order equal to "1"; with no such receipt it is NoOrder.
                    mutableState.postValue(
                        if (result is DqError) {
                            ErrorResult<Any>(result.exception)
                        } else {
                            val newTag = (result as? DqSuccess)?.xml
                                ?.child("receipts")
                                ?.children
                                ?.find {
                                    "1" == it.attributes["is-new-order"]
                                }
                            SuccessResult(
                                if (newTag == null) {
                                    PaymentState.NoOrder
                                } else {
                                    // With a new order, the issues response decides the state; for
                                    // example, isActive false gives PaymentState.Inactive wrapping
                                    // that response.
                                    val issueResponse = getIssuesResponse()
                                    if (issueResponse.isActive) PaymentState.Active(
                                        issueResponse
                                    ) else PaymentState.Inactive(
                                        issueResponse
                                    )
                                }
                            )
                        }
                    )
                }
            }

            4 -> with((target as ArticleMenu)) {
                value as ServicePair

                val second = value.second
                // If the pair's second service has the same name as the menu's service, the menu
                // switches to the pair's first service. Otherwise it takes whatever service is
                // current.
                service = if (second != null && second.name == service.name)
                    value.first
                else
                    ServiceLocator.getCurrentService()

                ((pendingActions.actions as Map<*, *>)[ServicePair::class.java] as ArrayDeque<*>?)?.run {
                    // Runnables queued under the ServicePair key are drained with pop from the
                    // head, so each runs once and the queue ends empty.
                    while (!this.isEmpty()) {
                        (pop() as Runnable).run()
                    }
                }

            }

            5 -> with(target as CommentsThreadView) {
                // The array holds the comment, like and dislike counts at indexes 0, 1 and 2; an
                // array with fewer than three entries throws.
                val result = value as IntArray
                dismissProgress()
                thread.commentsCount = result[0]
                thread.likeCount = result[1]
                thread.dislikeCount = result[2]
                // The first row is refreshed only when the adapter has at least one item.
                commentsList.adapter?.run {
                    if (itemCount > 0) {
                        notifyItemChanged(0)
                    }
                }
            }

            6 -> {
                with(target as FeedAdapter) {
                    val error = value as Throwable
                    Logger2.report(error)
                    // A network error is reported and shown as a short toast. The feed is then
                    // reset with updates suppressed and reloaded with refresh.
                    Toast.makeText(
                        AppContainer.getInstance().appContext,
                        AppContainer.getInstance().appContext.getString(R.string.error_network_error),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    suppressUpdates = true
                    resetItems()
                    suppressUpdates = false
                    refresh()
                    suppressUpdates = false

                    // The pending callback is cleared before it runs, so it fires only once. The
                    // completion callback stays set and runs on every error.
                    pendingCallback?.run {
                        pendingCallback = null
                        run()
                    }
                    completionCallback?.run {
                        run()
                    }
                }
            }

            else -> with(target as MyLibraryListItemView) {
                val selected = value as Boolean
                val thumbnail: ImageView = findViewById(R.id.thumbnail)
                val frame: View = findViewById(R.id.thumbnail_frame)
                // With a frame, selection shows a selected background plus a grey multiply tint;
                // without a frame, only a green tint. Deselecting removes the frame background and
                // clears the tint.
                if (showsFrame) {
                    if (selected) {
                        frame.background =
                            androidx.core.content.ContextCompat.getDrawable(context, R.drawable.downloaded_publication_bg_selected)
                        thumbnail.setColorFilter(
                            androidx.core.content.ContextCompat.getColor(context, R.color.grey_3),
                            PorterDuff.Mode.MULTIPLY
                        )
                    } else {
                        frame.background = null
                        thumbnail.clearColorFilter()
                    }
                } else {
                    if (selected) {
                        thumbnail.setColorFilter(
                            androidx.core.content.ContextCompat.getColor(context, R.color.pressreader_main_green),
                            PorterDuff.Mode.MULTIPLY
                        )
                    } else {
                        thumbnail.clearColorFilter()
                    }
                }
            }
        }
    }

    /**
     * Here mode 0 expects a Service target, unlike accept, where mode 0 is a logger tree.
     */
    override fun apply(value: Any): Any {
        return when (mode) {
            0 -> with(target as Service) {
                val json = value as JsonElement
                // The JSON must be an object, since asJsonObject throws otherwise. The new
                // UserInfo is stored by serviceId, kept on the service, announced with
                // ServiceUserInfoChangedEvent and then returned.
                val ui = UserInfo(null, null, json.asJsonObject).also {
                    ServiceWriter.updateUserInfo(serviceId, it.toJson())
                    userInfo = it
                }

                EventBus.instance.post(ServiceUserInfoChangedEvent(this))
                ui
            }

            // Returns the loaded Boolean; a status that is not Resource.Loaded fails the cast.
            1 -> with(target as BooksRepository) {
                (status as Resource.Loaded<Boolean>).data
            }

            else -> with((target as BookItem)) {
                // Marks the renewal as failed, persists it, and announces the catalog change. Then
                // RenewBookFailedException is passed to Single.error as the result.
                renewFailed = true
                MyLibraryItemDbAdapter.update(this)
                EventBus.instance.post(MyLibraryCatalog.CatalogChangedEvent())
                // The error Single is the returned value, not a thrown exception, so the failed
                // renewal is already saved and announced when the Single is created.
                io.reactivex.Single.error<Any>(RenewBookFailedException())
            }
        }
    }
}
