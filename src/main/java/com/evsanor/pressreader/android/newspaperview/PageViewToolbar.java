/*
 * Top and bottom toolbar for the page view of an issue. The constructor inflates the layout, looks
 * up the views, and wires each button to post a ToolbarEvent that carries the tapped view on the
 * shared EventBus. Several views are looked up and null-checked because a layout may lack them,
 * and tablets and phones wire different navigation buttons. setItem must come before updateTitle,
 * because it stores the issue and the localized date text that the position line is built from.
 * The other setters switch visibility, icons and text.
 */
package com.evsanor.pressreader.android.newspaperview;

import accounts.ClickActionListener;
import androidx.core.content.ContextCompat;
import accounts.ToolbarClickListener2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ralraro.ClickDispatcher;
import app.issue.IssuePage;
import app.ralraro.SwitchClickListener;
import bus.EventBus;
import app.download.Issue;
import app.issue.IssueData;
import app.ui3.ArticleActionClickListener;
import app.ui3.ToolbarActionClickListener;

import com.evsanor.pressreader.android.view.SearchView;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.pageslider.PageSliderCompact;
import device.DeviceUtils;
import events.ToolbarEvent;
import reader.PageSliderClickListener;
import reader.TocClickListener;

import java.io.File;
import java.util.Locale;

public class PageViewToolbar extends RelativeLayout {
    public final PageSliderCompact pageSlider;
    public final ImageView mastheadView;
    public final ImageView doublePageButton;
    public View bottomBar;
    public final ImageView bookmarkButton;
    public final TextView positionView;
    public final View switchSfBlankSpace;
    public final ImageView shareButton;
    public final ImageView listenButton;
    public final View topBar;
    public final SearchView searchView;
    public final TextView titleView;
    public final ImageView switchSfButton;
    public Issue issue;
    public static final int defaultValue = 0;
    /**
     * Issue date formatted by setItem; it is shown alone when the issue has no pages, and
     * otherwise placed in front of the page label.
     */
    public String dateText;

    public PageViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view first, because every findViewById below depends on
        // it.
        LayoutInflater.from(context).inflate(R.layout.page_view_toolbar, this);

        this.topBar = findViewById(R.id.pageViewToolbarTop);
        this.topBar.setBackgroundResource(R.drawable.newspaper_view_toolbar);

        this.searchView = findViewById(R.id.searchView);
        if (this.searchView != null) {
            this.searchView.setIconifiedByDefault(true);
        }

        this.titleView = findViewById(com.appboy.R.id.title);
        this.mastheadView = findViewById(R.id.title_masthead);
        this.positionView = findViewById(R.id.title_current_position);

        this.pageSlider = findViewById(R.id.pageSliderCompact);

        this.doublePageButton = findViewById(R.id.icPageMode);
        this.doublePageButton.setOnClickListener(v -> sendAction(ToolbarEvent.ToolbarButton.PageMode, v));

        ImageView more = findViewById(R.id.icMore);
        if (more != null) {
            more.setOnClickListener(v -> sendAction(ToolbarEvent.ToolbarButton.More, v));
        }

        // Tablets wire the home icon and the page slider toggle; phones wire only the back arrow.
        if (DeviceUtils.isTablet()) {
            ImageView home = findViewById(R.id.icHome);
            if (home != null) {
                home.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                home.setOnClickListener(new ToolbarClickListener2(this, 2));
            }
            if (findViewById(R.id.icPageSlider) != null) {
                findViewById(R.id.icPageSlider).setOnClickListener(new PageSliderClickListener(this, 1));
            }
        } else {
            ImageView backView = findViewById(R.id.back);
            if (backView != null) {
                backView.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                backView.setOnClickListener(new ClickActionListener(this, 2));
            }
        }

        this.bottomBar = findViewById(com.appboy.R.id.bottom);
        View tocButton = findViewById(R.id.tools_toc);
        if (tocButton != null) {
            tocButton.setOnClickListener(new TocClickListener(this, 1));
        }
        this.listenButton = findViewById(R.id.iv_tools_listen);
        if (this.listenButton != null) {
            this.listenButton.setOnClickListener(new ArticleActionClickListener(this, 1));
        }
        this.switchSfButton = findViewById(R.id.tools_switch_to_sf);
        if (this.switchSfButton != null) {
            this.switchSfButton.setOnClickListener(new ClickDispatcher(this, 1));
        }
        this.switchSfBlankSpace = findViewById(R.id.tools_switch_to_sf_blank_space);
        // The bottom tools have a second More button, which posts the same action as the top one.
        ImageView more2 = findViewById(R.id.tools_more);
        if (more2 != null) {
            more2.setOnClickListener(v -> sendAction(ToolbarEvent.ToolbarButton.More, v));
        }
        this.shareButton = findViewById(R.id.tools_share);
        if (this.shareButton != null) {
            this.shareButton.setOnClickListener(v -> sendAction(ToolbarEvent.ToolbarButton.Share, v));
        }
        this.bookmarkButton = findViewById(R.id.tools_bookmark);
        if (this.bookmarkButton != null) {
            this.bookmarkButton.setOnClickListener(new ToolbarClickListener(this, 0));
        }
        // Starts in single-page state, so the button shows the double-page icon.
        setDoublePage(false);
    }

    /**
     * Turns the tablet home icon into a back arrow with its own click handler and a back
     * description; it has no effect when the layout has no home icon.
     */
    public final void setHomeIcon() {
        ImageView home = findViewById(R.id.icHome);
        if (home != null) {
            home.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black_24dp));
            home.setOnClickListener(new ToolbarActionClickListener(this, 2));
            home.setContentDescription(getContext().getString(R.string.back_desc));
        }
    }

    /**
     * Posts the action together with the tapped view; the toolbar does not react to it itself.
     */
    public final void sendAction(ToolbarEvent.ToolbarButton action, View sender) {
        EventBus.INSTANCE.post(new ToolbarEvent(action, sender));
    }

    /**
     * Requires issue to be set, and uses zoomLevel as a 1-based index into the issue's pages. The
     * first page, the last page and any page in single-page mode get a single-page label. Other
     * pages in double-page mode get a spread label ordered n, n+1 for regular issues and n+1, n
     * for special ones, so page 4 names pages 4 and 5, or 5 and 4. A non-empty date goes in front,
     * separated by a middle dot.
     */
    public final void updateTitle(boolean doublePage) {
        if (this.positionView != null) {
            IssuePage page;
            this.positionView.setVisibility(View.VISIBLE);
            // With no pages, the position line shows only the date and the slider's sections are
            // not touched.
            if (this.issue.articles == null || this.issue.articles.getPages(false) == null || this.issue.articles.getPages(false).size() <= 0) {
                this.positionView.setText(this.dateText);
                return;
            }
            String posText;
            page = this.issue.articles.getPages(false).get(this.issue.zoomLevel - 1);
            if (!doublePage || page.isFirstPage() || page.isLastPage()) {
                posText = String.format(getContext().getString(R.string.title_page), new Object[]{Integer.valueOf(page.number), Integer.valueOf(this.issue.getNumber())});
            } else if (this.issue.isSpecialIssue()) {
                posText = String.format(getContext().getString(R.string.title_page_spread), new Object[]{Integer.valueOf(page.number + 1), Integer.valueOf(page.number), Integer.valueOf(this.issue.getNumber())});
            } else {
                posText = String.format(getContext().getString(R.string.title_page_spread), new Object[]{Integer.valueOf(page.number), Integer.valueOf(page.number + 1), Integer.valueOf(this.issue.getNumber())});
            }
            if (!TextUtils.isEmpty(this.dateText)) {
                posText = String.format("%1$s \u00b7 %2$s", new Object[]{this.dateText, posText});
            }
            this.positionView.setText(posText);
            if (this.pageSlider != null) {
                this.pageSlider.showSections();
            }
        }
    }

    /**
     * The bar and the slider are switched separately, so the slider can be hidden while the bar
     * shows.
     */
    public void setBottomVisibility(boolean visible, boolean withSlider) {
        if (this.bottomBar != null) {
            this.bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (this.pageSlider != null) {
            this.pageSlider.setVisibility(withSlider ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * While double pages are on, the single-page icon shows, and the other way round.
     */
    public void setDoublePage(boolean doublePage) {
        if (this.doublePageButton != null) {
            this.doublePageButton.setImageResource(doublePage ? R.drawable.i_singlepage : R.drawable.i_doublepage);
        }
    }

    public void setDoublePageVisibility(boolean visible) {
        if (this.doublePageButton != null) {
            this.doublePageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setItem(Issue data) {
        this.issue = data;
        if (DeviceUtils.isTablet()) {
            // On tablets, the home icon (special issues) or the top-right group (regular issues)
            // is pinned to the right edge.
            View home = findViewById((data.isSpecialIssue() ? R.id.icHome : R.id.pageViewToolbarTopRight));
            if (home != null) {
                ((LayoutParams) home.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }
        // The white masthead image replaces the text title only if its file exists.
        if (this.issue.getWhiteMastheadFile().exists()) {
            setMastHead(this.issue.getWhiteMastheadFile());
        }
        this.dateText = this.issue.localize(getResources().getString(R.string.date_format_1), Locale.getDefault());
        updateTitle(false);
    }

    /**
     * A null decode is thrown so it takes the same path as any other failure: the error is logged,
     * the masthead is hidden and the text title shows instead.
     */
    public void setMastHead(File file) {
        if (this.mastheadView != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    throw new IllegalStateException("Masthead image could not be decoded");
                }
                this.mastheadView.setImageBitmap(bitmap);
                this.mastheadView.setVisibility(View.VISIBLE);
                this.titleView.setVisibility(View.GONE);
            } catch (Throwable e) {
                timber.log.Timber.e(e);
                this.mastheadView.setVisibility(View.GONE);
                this.titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public void setBottomVisibility(boolean visible) {
        // The slider's visibility follows the bar's.
        setBottomVisibility(visible, visible);
    }

    public final void setToolbarVisible(boolean visible) {
        // INVISIBLE, unlike GONE, keeps the toolbar's space in the layout.
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public SearchView getSearchView() {
        return this.searchView;
    }

    public void setTopVisibility(boolean visible) {
        // The top bar is not null-checked, since the constructor always looks it up; INVISIBLE
        // keeps its space.
        this.topBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** The navigation (drawer) button stays hidden where the reader has no side panel. */
    public void hideNavigationButton() {
        // No effect when the layout has no navigation button.
        View navigation = findViewById(R.id.icNavigation);
        if (navigation != null) {
            navigation.setVisibility(View.GONE);
        }
    }

    public final void setVisible(boolean visible) {
        // Same as setToolbarVisible.
        setToolbarVisible(visible);
    }

    public final void onButtonClick(ToolbarEvent.ToolbarButton action, View sender) {
        // Same as sendAction; the event carries the sender view.
        sendAction(action, sender);
    }
}
