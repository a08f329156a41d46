/*
 * Slides a side navigation panel in and out by changing its translationX, and wires its buttons so
 * that taps are posted as ToolbarEvent objects on the shared EventBus. setItem must run first,
 * because it stores the issue, inflates the layout and fills the view fields that almost every
 * other method dereferences. Drags go through scrollByFraction and scrollBy, and explicit opening
 * and closing go through slideTo; all of them share one animator field. The issue's special-issue
 * flag mirrors every offset: a regular panel hides to the left at -maxWidth and a special one
 * hides to the right at +maxWidth. loadServiceData and applyIssueDates fill the calendar with
 * issue dates, and fall back to locally found issues when no other dates are available.
 */
package com.evsanor.pressreader.android.newspaperview;

import accounts.ErrorStateConsumer;
import accounts.MultiClickListener;
import accounts.ViewClickListener2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import bus.EventBus;
import calendar.DatesCache;
import app.reader.callbacks.ErrorConsumer;
import catalog.Publication;
import com.google.android.material.button.MaterialButton;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.SearchView;
import com.evsanor.pressreader.android.view.CalendarView;
import config.AppConfiguration;
import ui.controls.ClickHandler;
import app.core.Resource;
import device.DeviceUtils;
import app.di2.AppContainer;
import app.download.Issue;
import events.ToolbarEvent;
import ui.transitions.FragmentFactory;
import registration.FavoriteClickListener;
import registration.TitleClickListener;
import app.catalog.LatestIssuesRepository;
import app.ui.support.ViewClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class NewspaperViewNavigationPanel extends LinearLayout {
    /**
     * Read once when the class is initialized; getMaxWidth uses it on tablets, while phones use
     * the current display width.
     */
    public static final int tabletWidth = NewspaperView.getNavigationPanelWidth();
    public CalendarView calendarView;
    public View bottomView;
    public Issue issue;
    /**
     * Only when this is set does animateAutoScroll send a partly opened panel back to its hidden
     * offset.
     */
    public boolean autoScrollEnabled;
    public View[] actionViews;
    public View textViewButton;
    /**
     * The running slide animation, if any; each method that moves the panel cancels and nulls it
     * first, so an old animation cannot overwrite the new position.
     */
    public ObjectAnimator animator;
    public View radioButton;
    public View favoriteView;
    public View fontButton;
    public View fontIncreaseButton;
    public View fontDecreaseButton;
    public View moreButton;
    public SearchView searchView;
    public TextView titleView;
    public final MyAnimation scrollAnimation = new MyAnimation();
    /**
     * Holds the repository subscription; it is cleared before each resubscribe in loadServiceData
     * and again on detach.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public View pageViewButton;
    public View textViewSelected;
    public View pageViewSelected;
    /**
     * When set, scrollBy leaves the panel where the drag put it instead of calling
     * animateAutoScroll.
     */
    public boolean suppressAutoScroll;
    // While set, scrollBy ignores drag offsets
    public boolean scrollLocked = true;
    /**
     * Makes loadServiceData seed the calendar from local issues on its first call only.
     */
    public boolean catalogDatesLoaded;
    /**
     * Optional; when present, applyIssueDates stores the dates it shows, keyed by service and cid.
     */
    public DatesCache datesCache;

    // Target of the "scrollX" animator; moves the panel horizontally
    @Keep
    public class MyAnimation {
        /**
         * ObjectAnimator finds this setter through the "scrollX" property name. It writes
         * translationX, not the view's scroll offset, so the whole panel moves rather than its
         * content.
         */
        public void setScrollX(float scrollX) {
            setTranslationX(scrollX);
        }
    }

    public NewspaperViewNavigationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static, so the panel is passed in explicitly; an EmptyState resource changes nothing.
     * Publications in the resource become IssueDateInfo entries, and a null or empty list falls
     * back to the dates of local issues with the same cid. The calendar is then reset around the
     * current issue date and, if a cache is attached, the list is stored under (service, cid).
     * setItem must have run, since calendarView and issue are dereferenced.
     */
    public static void applyIssueDates(NewspaperViewNavigationPanel navigationPanel, Resource it) {
        Objects.requireNonNull(navigationPanel);
        if (!(it instanceof Resource.EmptyState)) {
            List dates = (List) it.getData();
            List arrayList;
            if (dates == null || dates.size() == 0) {
                arrayList = navigationPanel.getIssueCatalogDates();
            } else {
                arrayList = new ArrayList();
                Iterator iterator = dates.iterator();
                while (iterator.hasNext()) {
                    arrayList.add(new IssueDateInfo((Publication) iterator.next()));
                }
            }
            navigationPanel.calendarView.setData(navigationPanel.issue.getIssueDate(), arrayList, "", false);
            navigationPanel.calendarView.refresh();
            if (navigationPanel.datesCache != null) {
                Service service = AppContainer.getInstance().getDataStorage().getService(navigationPanel.issue.getServiceName());
                navigationPanel.datesCache.put(new util.Tuple<>(service, navigationPanel.issue.getCid()), arrayList);
            }
        }
    }

    /**
     * Returns one calendar entry per issue that the account service finds for this issue's cid,
     * built from that issue's date.
     */
    private List<IssueDateInfo> getIssueCatalogDates() {
        List<IssueDateInfo> arrayList = new ArrayList<>();
        Iterator it = AppContainer.getInstance().getAccountService().findByCid(issue.getCid()).iterator();
        while (it.hasNext()) {
            arrayList.add(new IssueDateInfo(((Issue) it.next()).getIssueDate()));
        }
        return arrayList;
    }

    /**
     * An offset of 0 means the panel is fully open, and it is left alone. Any other offset is
     * animated to the hidden edge after a 200 ms delay, over 200 ms. For example, a regular issue
     * with maxWidth 400 that was dragged to -150 slides on to -400.
     */
    public final void animateAutoScroll() {
        int maxWidth = getMaxWidth();
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        if (!this.autoScrollEnabled) {
            return;
        }
        if (this.issue.isSpecialIssue()) {
            if (getTranslationX() == 0.0f) {
                return;
            }
        } else if (getTranslationX() == 0.0f) {
            return;
        }
        // The hidden edge is -maxWidth for regular issues and +maxWidth for special ones, the same
        // targets slideTo uses.
        this.animator = ObjectAnimator.ofFloat(this.scrollAnimation, "scrollX", getTranslationX(), !this.issue.isSpecialIssue() ? (float) (-maxWidth) : (float) maxWidth);
        this.animator.setDuration(200).setInterpolator(new DecelerateInterpolator());
        this.animator.setStartDelay(200);
        this.animator.start();
    }

    /**
     * Clamps the drag progress to [0, 1], maps it to an absolute offset, and passes scrollBy the
     * delta that reaches that offset; nothing moves while scrollLocked is set. With maxWidth 400
     * and fraction 0.25, f is -300. A regular panel gets scrollBy(-300 - t) and lands at -300. A
     * special panel gets scrollBy(t - 300), which scrollBy subtracts, so it lands at +300.
     */
    public final void scrollByFraction(float fraction) {
        float min = Math.max(0.0f, Math.min(1.0f, fraction));
        setVisibility(View.VISIBLE);
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        int maxWidth = getMaxWidth();
        float f = ((float) (-maxWidth)) + (((float) maxWidth) * min);
        if (this.issue.isSpecialIssue()) {
            scrollBy(getTranslationX() + f);
        } else {
            scrollBy(f - getTranslationX());
        }
    }

    /**
     * Positive values open the panel in both layouts. A regular panel adds scrollX and is clamped
     * to [-maxWidth, 0]. A special panel subtracts it and is clamped to [0, maxWidth]. A running
     * animation is cancelled even when scrollLocked blocks the move.
     */
    public final void scrollBy(float scrollX) {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        if (!this.scrollLocked) {
            int maxWidth = getMaxWidth();
            setTranslationX(this.issue.isSpecialIssue() ? Math.min((float) maxWidth, Math.max(0.0f, getTranslationX() - scrollX)) : Math.max((float) (-maxWidth), Math.min(0.0f, getTranslationX() + scrollX)));
            if (!this.suppressAutoScroll) {
                animateAutoScroll();
            }
        }
    }

    /**
     * Only posts the action on the global bus; the panel does not handle it itself.
     */
    public final void sendAction(ToolbarEvent.ToolbarButton action) {
        EventBus.INSTANCE.post(new ToolbarEvent(action));
    }

    /**
     * The open target is 0, and the closed target is -maxWidth or +maxWidth depending on the
     * special-issue flag. A duration of 0 or less jumps straight to the target, and nothing moves
     * if the panel is already there. Closing also clears focus from the search view, which is only
     * assigned on tablets.
     */
    public void slideTo(boolean visible, int duration) {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        float maxWidth = (float) getMaxWidth();
        float f = visible ? 0.0f : !this.issue.isSpecialIssue() ? -maxWidth : maxWidth;
        if (getTranslationX() != f) {
            if (duration > 0) {
                this.animator = ObjectAnimator.ofFloat(this.scrollAnimation, "scrollX", getTranslationX(), f);
                this.animator.setDuration((long) duration).setInterpolator(new DecelerateInterpolator());
                this.animator.start();
            } else {
                setTranslationX(f);
            }
        }
        if (!visible && this.searchView != null) {
            this.searchView.clearFocus();
        }
    }

    /**
     * On phones the panel is as wide as the whole display.
     */
    public int getMaxWidth() {
        return DeviceUtils.isTablet() ? tabletWidth : DeviceUtils.getDisplaySize(getContext()).x;
    }

    /**
     * Does nothing until setItem has set an issue. The first call fills the calendar from local
     * issues at once, before any repository result arrives. Every call then drops the previous
     * subscription, gets the repository's state stream for (service, cid), starts loading its
     * first page, and observes results on the main thread, with errors going to the default
     * handler.
     */
    public final void loadServiceData(LatestIssuesRepository repository) {
        Service service;
        if (this.issue != null) {
            if (!this.catalogDatesLoaded) {
                this.catalogDatesLoaded = true;
                List issueCatalogDates = getIssueCatalogDates();
                this.calendarView.setData(this.issue.getIssueDate(), issueCatalogDates, "", false);
                this.calendarView.refresh();
            }
            this.disposables.clear();
            service = AppContainer.getInstance().getDataStorage().getService(this.issue.getServiceName());
            kotlin.Pair pairArg = new kotlin.Pair<>(service, this.issue.getCid());
            io.reactivex.Observable observable = repository.getOrCreateState(pairArg);
            repository.loadFirstPage(pairArg, null);
            this.disposables.add(observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorStateConsumer(this, 6), ErrorConsumer.DEFAULT_HANDLER, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
        }
    }

    /**
     * Exactly one of the two selection markers shows; INVISIBLE rather than GONE keeps the
     * surrounding buttons from shifting.
     */
    public final void updatePageViewState(boolean pageView) {
        this.pageViewSelected.setVisibility(pageView ? View.VISIBLE : View.INVISIBLE);
        this.textViewSelected.setVisibility(pageView ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops repository callbacks and the slide animation from acting on a detached view.
        this.disposables.clear();
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean b, int n, int n2, int n3, int n4) {
        super.onLayout(b, n, n2, n3, n4);
        if (b) {
            this.bottomView.getLayoutParams().height = DeviceUtils.getNavigationBarHeight(getContext());
        }
        if (b && !DeviceUtils.isTablet() && (getTranslationX() != 0.0f)) {
            slideTo(false, 0);
        }
    }

    /**
     * Hidden buttons use GONE so the remaining ones close up; an action with no button here is
     * ignored.
     */
    public void setActionVisibility(ToolbarEvent.ToolbarButton action, boolean visible) {
        if (ToolbarEvent.ToolbarButton.Radio.equals(action)) {
            radioButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (ToolbarEvent.ToolbarButton.Font.equals(action)) {
            fontButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (ToolbarEvent.ToolbarButton.FontIncrease.equals(action)) {
            fontIncreaseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (ToolbarEvent.ToolbarButton.FontDecrease.equals(action)) {
            fontDecreaseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (ToolbarEvent.ToolbarButton.More.equals(action)) {
            moreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (ToolbarEvent.ToolbarButton.PageView.equals(action)) {
            pageViewButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (ToolbarEvent.ToolbarButton.TextView.equals(action)) {
            textViewButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (ToolbarEvent.ToolbarButton.Favorites.equals(action)) {
            favoriteView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles both forms of the favorite control. An ImageView swaps between the filled and empty
     * icons, and a MaterialButton switches its text and text color. Any other view type is left
     * unchanged.
     */
    public void setIsFavorite(boolean favorite) {
        if (this.favoriteView instanceof ImageView) {
            ImageView imageView = (ImageView) this.favoriteView;
            int i = R.drawable.ic_favorite_white;
            if (!favorite) {
                i = R.drawable.ic_favorite_empty_white;
            }
            imageView.setImageResource(i);
        } else if (this.favoriteView instanceof MaterialButton) {
            MaterialButton view = (MaterialButton) this.favoriteView;
            if (favorite) {
                view.setText(getResources().getString(R.string.following));
                view.setTextColor(getResources().getColor(R.color.white));
                return;
            }
            view.setText(getResources().getString(R.string.follow));
            view.setTextColor(getResources().getColor(R.color.pressreader_main_green));
        }
    }

    /**
     * Must run before the other methods: it stores the issue, inflates the panel layout into this
     * view and looks up the views they use. Tablets get a back button, a search view and the
     * tablet title; phones get a tappable phone title instead. The action buttons start GONE until
     * setActionVisibility shows them, page view starts selected, and favorite starts off.
     */
    public void setItem(Issue data) {
        this.issue = data;
        LayoutInflater.from(getContext()).inflate(R.layout.newspaper_view_navigation_panel, this);
        this.bottomView = findViewById(R.id.bottomView);
        setBackgroundColor(DeviceUtils.isTablet() ? -16777216 : getResources().getColor(R.color.newspaper_view_navigation_panel_phone_bg));
        View statusDummy = findViewById(R.id.statusDummy);
        statusDummy.getLayoutParams().height = DeviceUtils.getStatusBarHeight(getContext());
        statusDummy.setVisibility((!DeviceUtils.isTablet() || !AppContainer.getInstance().getServerConfig().translucentStatusBar) ? GONE : View.VISIBLE);
        findViewById(R.id.topTablet).setVisibility(DeviceUtils.isTablet() ? View.VISIBLE : GONE);
        if (DeviceUtils.isTablet()) {
            // Special issues use the right-hand back button, matching a panel that hides on the
            // right.
            ImageView back = (ImageView) findViewById((this.issue.isSpecialIssue() ? R.id.backRight : R.id.back));
            back.setOnClickListener(v -> FragmentFactory.requireActivity(getContext()).onBackPressed());
            back.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        }
        if (DeviceUtils.isTablet()) {
            this.searchView = findViewById(R.id.search);
            this.searchView.initialize();
        }
        this.calendarView = findViewById(R.id.calendarView);
        if (DeviceUtils.isTablet()) {
            this.titleView = findViewById(R.id.txtTitle);
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView = findViewById(R.id.txtTitlePhone);
            View titlePhone = findViewById(R.id.titlePhone);
            titlePhone.setVisibility(View.VISIBLE);
            titlePhone.setOnClickListener(new TitleClickListener(this, 5));
        }
        this.radioButton = findViewById(com.appboy.ui.R.id.radio);
        this.radioButton.setOnClickListener(new ViewClickListener2(this, 2));
        this.favoriteView = findViewById(R.id.favorite);
        this.fontButton = findViewById(R.id.font);
        this.fontButton.setOnClickListener(new MultiClickListener(this, 3));
        this.fontIncreaseButton = findViewById(R.id.font_increase);
        this.fontIncreaseButton.setOnClickListener(new ViewClickListener(this, 1));
        this.fontDecreaseButton = findViewById(R.id.font_decrease);
        this.fontDecreaseButton.setOnClickListener(new SwitchClickListener(this, 0));
        this.moreButton = findViewById(R.id.more);
        this.moreButton.setOnClickListener(new ClickHandler(this, 1));
        // Only these five buttons are hidden by the loop below; the page, text and favorite
        // buttons keep their inflated visibility.
        this.actionViews = new View[]{this.radioButton, this.fontButton, this.fontDecreaseButton, this.fontIncreaseButton, this.moreButton};
        this.pageViewButton = findViewById(R.id.page_view_button);
        this.textViewButton = findViewById(R.id.text_view_button);
        this.textViewButton.setContentDescription(getContext().getString(R.string.text_view_desc));
        this.pageViewSelected = findViewById(R.id.page_view_selected);
        this.textViewSelected = findViewById(R.id.text_view_selected);
        View exitButton = findViewById(R.id.exit_pr);
        exitButton.setVisibility(GONE);
        exitButton.setOnClickListener(com.appboy.ui.inappmessage.SharedClickListener.NAVIGATION_PANEL);
        ((TextView) exitButton.findViewById(R.id.exit_pr_text)).setText(getAppConfiguration().exitButton.text);
        ((ImageView) findViewById(R.id.icPageView)).setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        ((ImageView) findViewById(R.id.icTextView)).setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        for (View actionView : this.actionViews) {
            actionView.setVisibility(GONE);
        }
        updatePageViewState(true);
        this.pageViewButton.setOnClickListener(new com.appboy.ui.inappmessage.InAppMessageClickDispatcher(this, 4));
        this.textViewButton.setOnClickListener(new com.appboy.ui.inappmessage.InAppMessageClickRouter(this, 4));
        this.favoriteView.setOnClickListener(new FavoriteClickListener(this, 1));
        setIsFavorite(false);
        this.bottomView.getLayoutParams().height = DeviceUtils.getNavigationBarHeight(getContext());
        // Leaves the panel hidden without animation; this depends on issue being set above,
        // because the hidden side follows the special-issue flag.
        slideTo(false, 0);
    }

    private AppConfiguration getAppConfiguration() {
        return AppContainer.getInstance().getAppConfiguration();
    }

    /**
     * A 200 ms slide to the hidden edge.
     */
    public void animateClose() {
        slideTo(false, 200);
    }

    public CalendarView getCalendarView() {
        return this.calendarView;
    }

    public View getMoreView() {
        return this.moreButton;
    }

    public SearchView getSearchView() {
        return this.searchView;
    }

    public void setAutoScrollEnabled(boolean autoScrollEnabled) {
        this.autoScrollEnabled = autoScrollEnabled;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setDatesCache(DatesCache datesCache) {
        this.datesCache = datesCache;
    }

    /** The page view button is marked while the pages show, the text view button while the smart flow does. */
    public void updateActions(boolean pageView) {
        updatePageViewState(pageView);
    }

    public void setPageViewActive(boolean pageView) {
        // Same effect as updateActions.
        updatePageViewState(pageView);
    }

    public void setMode(ToolbarEvent.ToolbarButton mode) {
        // setMode, onButtonClicked and onButtonClick each only post the given button on the event
        // bus.
        sendAction(mode);
    }

    public void onButtonClicked(ToolbarEvent.ToolbarButton action) {
        sendAction(action);
    }

    public void onButtonClick(ToolbarEvent.ToolbarButton action) {
        sendAction(action);
    }
}
