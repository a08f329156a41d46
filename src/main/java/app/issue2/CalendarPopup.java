/*
 * Shows a CalendarView in a focusable PopupWindow and connects it to an IssueListLoader. bindModel
 * subscribes a kind-0 ActionHandler to the loader's issue stream on the main thread, which fills
 * and refreshes the calendar. It also sets the calendar's listener, so a picked date either
 * reaches the caller's function or opens that issue through the router. Both paths share the
 * loader's lastUpdated date, and dismissing clears the subscriptions, so the model must be bound
 * again before the popup is reused.
 */
package app.issue2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.CalendarView;

import device.DeviceUtils;
import app.di2.AppContainer;
import app.issues.IssueListLoader;
import app.catalog.LatestIssuesRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CalendarPopup extends PopupWindow {
    public final CalendarView calendar;
    public final CompositeDisposable disposables;
    public final Function1<Date, Unit> listener;
    public final RouterFragment router;

    /**
     * listener may be null; date selection then falls back to router navigation.
     */
    public CalendarPopup(Context context, RouterFragment routerFragment, Function1<? super Date, Unit> function1) {
        super(context);
        this.router = routerFragment;
        this.listener = (Function1<Date, Unit>) function1;
        this.disposables = new CompositeDisposable();
        CalendarView calendarView = new CalendarView(context, null);
        this.calendar = calendarView;
        setContentView(calendarView);
        // Tablets get a fixed width of 400 density-scaled pixels. Elsewhere the width is -2, which
        // PopupWindow treats as wrap content, and the height is -2 for every device.
        setWidth(DeviceUtils.isTablet() ? (int) (((float) 400) * DeviceUtils.density) : -2);
        setHeight(-2);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** The issues of the publication the calendar offers (= bindModel). */
    public final void setIssueCalendar(IssueListLoader issueListLoader) {
        bindModel(issueListLoader);
    }

    public final void bindModel(IssueListLoader issueListLoader) {
        // Each call adds another subscription and another listener replacement; the subscriptions
        // all live until dismiss clears the composite.
        this.disposables.add(issueListLoader.issuesSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionHandler(this, issueListLoader, 0)));
        this.calendar.setListener(new CalendarView.Listener() {
            @Override
            public final void onDateSelected(Date date) {
                // The popup closes first, which also clears the issues subscription, and the
                // chosen date is stored on the loader before the callback or navigation runs.
                CalendarPopup.this.dismiss();
                issueListLoader.lastUpdated = date;
                Function1<Date, Unit> callback = CalendarPopup.this.listener;
                if (callback != null) {
                    callback.invoke(date);
                } else if (CalendarPopup.this.router != null) {
                    AppContainer.getInstance().getFragmentFactory().openIssue(CalendarPopup.this.router, issueListLoader.publicationId, date);
                }
            }

            @Override
            public final boolean onLoadRequested() {
                Service service = issueListLoader.service;
                boolean loading;
                // Without a service no load is attempted and false is returned.
                if (service == null) {
                    loading = false;
                } else {
                    LatestIssuesRepository repository = issueListLoader.repository;
                    String publicationId = issueListLoader.publicationId;
                    loading = repository.needsFullLoad(new Pair<>(service, publicationId));
                }
                return loading;
            }
        });
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // clear disposes the subscriptions but leaves the composite usable, so bindModel can
        // subscribe again before the next show.
        this.disposables.clear();
    }

    @Override
    public final void showAsDropDown(View view) {
        // Phones show the popup centred (gravity 17) in the anchor's window. Tablets place its
        // top-left corner at the anchor's on-screen position using gravity 8388659 (top-start).
        if (!DeviceUtils.isTablet()) {
            showAtLocation(view, 17, 0, 0);
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        showAtLocation(view, 8388659, location[0], location[1]);
    }
}
