/*
 * Handles clicks in one of two ways, chosen by the integer type. Type 0 logs out from a
 * LogoutFragment: it starts an Auth0 web logout when a client id is configured, shows progress,
 * then runs a service load off the main thread and passes its result or error to consumers on the
 * main thread. Any other type switches a CalendarView to the next view type after aligning its
 * dates. The three constructor values are cast differently for each type, so callers must pass
 * matching objects or the cast throws.
 */
package app.ui.callbacks

import app.util.Logger2Callback
import android.view.View
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TextView
import com.auth0.android.Auth0
import com.auth0.android.provider.WebAuthProvider
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.view.CalendarView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ActionClickListener(
    val target: Any,
    val view: View,
    val second: View,
    val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val that = target as LogoutFragment
                val clickedView = view as TextView
                val progress = second as ProgressBar
                // An empty client id skips the Auth0 web logout; the service load below still
                // runs.
                if (that.appConfiguration.general.auth0ClientId.isNotEmpty()) {
                    val auth0 = Auth0(
                        that.appConfiguration.general.auth0ClientId,
                        that.appConfiguration.general.auth0Domain
                    )
                    val logout = WebAuthProvider.logout(auth0)
                        .withScheme(that.requireActivity().getString(R.string.scheme))
                    with(that.requireActivity()) {
                        logout.start(this, Logger2Callback())
                    }

                }
                // Progress is shown before the load is subscribed, and the success and error
                // consumers get the same view and progress bar.
                that.setProgressVisible(clickedView, progress, true)
                // The callable runs on the io scheduler and its result is delivered on the main
                // thread. The disposable goes into the fragment's container.
                that.disposables.add(
                    Single.fromCallable(ServiceLoadCallable(that))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            AdBlockHolder(that, clickedView, progress, 0),
                            LogoutErrorConsumer(that, clickedView, progress)
                        )
                )
            }
            else -> {
                // For this type, target is the view type being left, view is the calendar and
                // second is its holder.
                val viewType = target as CalendarView.ViewType
                val that = view as CalendarView
                val holder = second as CalendarView.Holder

                // keep the selected and the visible date in step before switching the view type
                if (viewType == CalendarView.ViewType.DAY) {
                    that.dates.visibleDate = that.dates.selectedDate
                }

                if (viewType == CalendarView.ViewType.YEAR) {
                    that.dates.selectedDate = that.dates.visibleDate
                }

                that.updateHeader()

                // The flipper's current child must be a TableLayout, or this cast throws.
                val tableLayout = holder.viewFlipper.getCurrentView() as TableLayout
                that.showView(tableLayout, viewType.nextViewType)
            }
        }
    }
}
