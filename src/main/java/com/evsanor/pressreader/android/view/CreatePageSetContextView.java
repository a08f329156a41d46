package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.feed.FeedSectionAdapter;
import app.issue.Issue;
import menu.FeedSection;
import model.PageSet;

/**
 * The article menu's view for making a page set (pages picked for printing or a collection): the
 * menu's items above a strip of the issue's pages, on which the page set's pages are checked.
 */
public class CreatePageSetContextView extends LinearLayout {
    /** Scale of the page images in the strip. */
    public static final float SCALE = 1.0f;

    /** Told about the page set the view makes (the article menu that opened it). */
    public interface Listener {
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final List<FeedSection> items;
    public final Issue issue;
    public final int menuFlags;
    public final PageSet pageSet;
    public final Listener listener;
    public final Service service;
    public final boolean collectionsEnabled;
    public final PagesView pageSetView;
    /** Id of the page set being edited: its number when it has one, else 0 (a new page set). */
    public int pageSetId;

    public CreatePageSetContextView(Context context, List<FeedSection> items, Issue issue, int menuFlags,
                                    PageSet pageSet, Listener listener, Service service, boolean collectionsEnabled) {
        super(context);
        setOrientation(VERTICAL);
        this.items = items != null ? items : new ArrayList<>();
        this.issue = issue;
        this.menuFlags = menuFlags;
        this.pageSet = pageSet;
        this.listener = listener;
        this.service = service;
        this.collectionsEnabled = collectionsEnabled;
        if (pageSet != null && pageSet.id != null) {
            try {
                this.pageSetId = Integer.parseInt(pageSet.id);
            } catch (NumberFormatException ignored) {
                this.pageSetId = 0;
            }
        }
        if (!this.items.isEmpty()) {
            ListView list = new ListView(context);
            list.setAdapter(new FeedSectionAdapter(context, this.items));
            addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        pageSetView = new PagesView(context, null);
        addView(pageSetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (pageSet != null) {
            pageSetView.setSelectedPages(pageSet.pages);
        }
        String issueId = pageSet != null && pageSet.issueId != null ? pageSet.issueId
                : issue != null ? issue.issueId : null;
        if (issueId != null) {
            pageSetView.setIssueId(issueId);
        }
    }

    /** Runs a page-set task off the main thread. */
    public void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
