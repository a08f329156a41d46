/*
 * Coordinates the page slider's data: the issue (document), page ranges and sections, the current
 * page, and an LRU cache of page thumbnails shared with the page views. loadVisiblePages picks the
 * pages the article loader reports as restricted, invalidates newly queued ones through
 * notifyPagesLoaded, and starts loads for those not already requested. Page views read and write
 * imageCache while holding its lock. createLoader obtains a ZipFile on the io scheduler and hands
 * it to onArchiveOpened on the main thread. getPageRange and findSection map a page to its range
 * in pagesByRange or to its section in ranges.
 */
package com.evsanor.pressreader.android.pageslider;

import accounts.TaskHandler;

import android.graphics.Bitmap;

import app.issue.IssuePage;

import com.evsanor.kioskoymas.android.hc.R;

import loaders.ArticleLoader;


import io.reactivex.internal.schedulers.ExecutorScheduler;

import app.analytics.TaggedCallback;

import app.download.Issue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import app.di2.AppContainer;

import io.reactivex.schedulers.Schedulers;


import app.core.TaskExecutor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import logging.Logger2;

import androidx.collection.LruCache;

import app.pageslider.adapter.PageSection;
import app.pageslider.adapter.PageSliderItem;

import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.observers.ConsumerSingleObserver;

public class PageSliderController {
    /**
     * Runs work one task at a time, in submission order, on a single thread named through
     * NamedThreadFactory; the deque is unbounded, so tasks wait in the queue instead of being
     * rejected while one runs.
     */
    public static final ExecutorScheduler serialExecutor;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingDeque(),
                new TaskExecutor.NamedThreadFactory("PageSliderController"));
        Scheduler scheduler = Schedulers.single();
        serialExecutor = new ExecutorScheduler(executor, false);
    }

    /**
     * Each value is one range's pages; getPageRange uses only the first and last entries of the
     * list that holds a page.
     */
    public HashMap<Integer, List<IssuePage>> pagesByRange;
    public final CompositeDisposable disposables;
    /**
     * Thumbnail height in pixels from slider_item_image_height, read once at construction.
     */
    public final int imageHeight;
    /**
     * Holds the page loads started by loadVisiblePages; each call clears it first, which cancels
     * the loads from the previous call.
     */
    public final CompositeDisposable subscriptions;

    public ArrayList<PageSliderItem> pendingLists;
    /**
     * Page numbers that loadVisiblePages leaves out when starting loads; the method only reads
     * this set, under its lock.
     */
    public final HashSet<Integer> requestedPages;
    /**
     * Page numbers already passed to notifyPagesLoaded by loadVisiblePages; a page already in the
     * set is not invalidated again by that method.
     */
    public final HashSet<Integer> queuedPages;
    public ArrayList<PageSection> ranges;
    /**
     * Holds at most 20 entries, since LruCache counts each entry as 1 by default. It is keyed by
     * IssuePage, so lookups rely on that type's equals and hashCode. Callers lock on the cache so
     * that check-then-remove steps happen as one unit.
     */
    public final LruCache<IssuePage, PageSliderController.CachedPage> imageCache;
    public Issue document;
    /**
     * Set lazily by getCurrentPage from the document's zoomLevel, or directly by setCurrentPage.
     */
    public IssuePage currentPage;
    public boolean loading;
    public boolean paused;
    public ArticleLoader articleLoader;
    public ZipFile zipFile;
    /** The slider is on screen. */
    public boolean isOpen;
    /** The slider may not be opened (no pages to show). */
    public boolean disabled;
    /** Set once the slider's view is gone: running work stops early. */
    public volatile boolean stopped;
    public final TaskGroup pageTasks = new TaskGroup();
    public final TaskGroup sectionTasks = new TaskGroup();

    public PageSliderController() {
        this.imageHeight = AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);
        this.disposables = new CompositeDisposable();
        this.pagesByRange = new HashMap();
        this.imageCache = new LruCache(20);
        this.requestedPages = new HashSet();
        this.queuedPages = new HashSet();
        this.subscriptions = new CompositeDisposable();
        this.pendingLists = new ArrayList();
        this.ranges = new ArrayList();
    }

    /**
     * Cache entry for one page's thumbnail. Page views show a tint when it is stale, and hide the
     * logo only when the image is incomplete and has a bitmap.
     */
    public static final class CachedPage {
        public Bitmap bitmap;
        public boolean complete;
        public boolean stale;
        public IssuePage page;
    }

    public final void loadVisiblePages() {
        // Clearing first disposes the previous call's loads, so only the latest request keeps
        // running.
        this.subscriptions.clear();
        try {
            // Nothing loads while loading is set, or when the document, its articles or the
            // article loader is missing; any throwable below is logged, not rethrown.
            if (!this.loading && this.document != null && this.document.articles != null && this.articleLoader != null) {
                final int last = this.document.getNumber();
                synchronized (this.requestedPages) {
                    ArrayList<IssuePage> loadPages = new ArrayList<>();
                    // Pages are numbered 1 to document.getNumber() inclusive; a page is picked
                    // only when the loader reports it restricted and the articles return it.
                    for (int number = 1; number <= last; ++number) {
                        if (this.articleLoader.isRestricted(number)) {
                            IssuePage cachedPage = this.document.articles.getPage(number);
                            if (cachedPage != null) {
                                loadPages.add(cachedPage);
                            }
                        }
                    }

                    if (!loadPages.isEmpty()) {
                        // Only pages not yet queued are marked queued and invalidated; e.g. with
                        // restricted pages 2 and 4, where 4 is already queued, only page 2 is
                        // invalidated.
                        synchronized (this.queuedPages) {
                            ArrayList<IssuePage> pagesToLoadToCache = new ArrayList<>();
                            for (IssuePage cachedPage : loadPages) {
                                if (!this.queuedPages.contains(cachedPage.number)) {
                                    this.queuedPages.add(cachedPage.number);
                                    pagesToLoadToCache.add(cachedPage);
                                }
                            }

                            this.notifyPagesLoaded(pagesToLoadToCache);
                        }
                    }

                    // Drops pages whose numbers were already requested, removing in place and
                    // advancing the index only when nothing was removed; continuing the example,
                    // if 2 was requested, only page 4 is loaded. Re-entering the requestedPages
                    // lock already held above works because Java monitors are reentrant.
                    synchronized (this.requestedPages) {
                        int i = 0;
                        while (i < loadPages.size()) {
                            if (this.requestedPages.contains(loadPages.get(i).number)) {
                                loadPages.remove(i);
                            } else {
                                ++i;
                            }
                        }
                    }

                    if (!loadPages.isEmpty()) {
                        TimeUnit unit = TimeUnit.SECONDS;
                        Scheduler scheduler = Schedulers.computation();
                        Objects.requireNonNull(unit, "unit is null");
                        Objects.requireNonNull(scheduler, "scheduler is null");
                        // The pages are emitted on the computation scheduler and each is mapped to
                        // a Single by TaskHandler. The resulting subscription goes into
                        // subscriptions, so the next call cancels it.
                        Observable source = Observable.fromIterable(loadPages).subscribeOn(scheduler);
                        Observable pageFlow = source.flatMapSingle(new TaskHandler(this, 3)).subscribeOn(serialExecutor);
                        this.subscriptions.add(pageFlow.subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                    }
                }
            }
        } catch (Throwable t) {
            Logger2.log(t);
        }
    }

    /**
     * Lazy: when no page is set, this takes the articles' page at document.zoomLevel and keeps it.
     * It stays null when the document or its articles are missing, or when getPage returns null.
     */
    public final IssuePage getCurrentPage() {
        if (this.currentPage == null && this.document != null && this.document.articles != null) {
            this.currentPage = this.document.articles.getPage(this.document.zoomLevel);
        }

        return this.currentPage;
    }

    /**
     * Returns {n} when the page's range starts and ends on the same number, {min, max} otherwise,
     * or null when no range holds the page; e.g. a list 7, 8, 9 gives {7, 9} and a one-page list 5
     * gives {5}. Only the first and last entries are compared, so the entries between them don't
     * affect the result.
     */
    public final int[] getPageRange(IssuePage pageOverride) {
        List<IssuePage> pageRange3 = this.findRange(pageOverride);
        int[] pageRange2 = null;

        if (pageRange3 != null && !pageRange3.isEmpty()) {
            int from = pageRange3.get(0).number;
            int to = pageRange3.size() > 1 ? pageRange3.get(pageRange3.size() - 1).number : from;
            int min = Math.min(from, to);
            int max = Math.max(from, to);
            if (min == max) {
                int[] pageRange = new int[1];
                pageRange[0] = min;
                return pageRange;
            } else {
                pageRange2 = new int[2];
                pageRange2[0] = min;
                pageRange2[1] = max;
            }
        }
        return pageRange2;
    }

    /**
     * Linear search that returns the first list containing the page, by List.contains and so by
     * equals. Lists are checked in HashMap iteration order, which is unspecified, so if a page is
     * in several lists the chosen one is not fixed.
     */
    private List<IssuePage> findRange(IssuePage issuePage) {
        List<IssuePage> node;
        if (issuePage == null || this.pagesByRange == null) return null;

        Iterator<List<IssuePage>> iterator = this.pagesByRange.values().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                node = null;
                break;
            }

            node = iterator.next();
            if(node.contains(issuePage)) {
                break;
            }
        }
        return node;
    }

    /**
     * Returns the first section in ranges whose containsPage accepts the page, so list order
     * decides overlaps; returns null for a null page or when nothing matches.
     */
    public final PageSection findSection(IssuePage issuePage) {
        if (issuePage == null) {
            return null;
        }
        for (PageSection section : this.ranges) {
            if (section.containsPage(issuePage)) {
                return section;
            }
        }
        return null;
    }

    /**
     * The Single is built from TaggedCallback, runs on the io scheduler and delivers on the main
     * thread, where its ZipFile goes to onArchiveOpened. The returned observer lets the caller
     * dispose it and cancel delivery.
     */
    public final Disposable createLoader() {
        TaggedCallback event = new TaggedCallback(this, 2);
        Single loader = Single.create(event).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver observer = new ConsumerSingleObserver(
                zip -> onArchiveOpened((ZipFile) zip), Functions.ON_ERROR_MISSING);
        loader.subscribe(observer);
        return observer;
    }

    // Drops the cached images of the given pages and lets the view reload those that were cached.
    public final void notifyPagesLoaded(List<IssuePage> pages) {
        if (pages.isEmpty()) {
            return;
        }

        ArrayList arrayList = new ArrayList();
        // remove returns non-null only for pages that were cached, so only those count toward a
        // refresh.
        synchronized (imageCache) {
            Iterator pages2 = pages.iterator();
            while (pages2.hasNext()) {
                IssuePage page = (IssuePage) pages2.next();
                if (imageCache.remove(page) != null) {
                    arrayList.add(page);
                }
            }
        }

        if (!arrayList.isEmpty()) {
            // The cast requires this controller to be a PageSliderView.PageSliderViewController.
            // The refresh is posted through the view's handler, so it runs on that handler's
            // thread rather than on the calling thread.
            PageSliderView.PageSliderViewController viewController = (PageSliderView.PageSliderViewController) (Object) this;
            viewController.view.handler.post(() -> viewController.view.refreshAdapters(false, false));
        }
    }

    /**
     * Null clears the page, so the next getCurrentPage falls back to zoomLevel. Otherwise the
     * previous page is read first, which may initialise it lazily, and setRenderScale runs only
     * when the page number changes; e.g. going from 3 to 3 skips it, and going from 3 to 4 calls
     * it with 4. The document must be set whenever the page is non-null.
     */
    public final void setCurrentPage(IssuePage pageOverride) {
        if (pageOverride == null) {
            this.currentPage = null;
        } else {
            IssuePage current = this.getCurrentPage();
            this.currentPage = pageOverride;
            if (current == null || current.number != pageOverride.number) {
                this.document.setRenderScale(pageOverride.number);
            }
        }
    }

    /**
     * Reports isOpen only; disabled and stopped are not consulted.
     */
    public final boolean isShown() {
        return isOpen;
    }

    /** The page numbers of the section that starts on the page: its range, or the page alone. */
    public final int[] describeSection(IssuePage sectionPage) {
        // e.g. a page in no range makes getPageRange return null, which gives {page number}; a
        // range from 7 to 9 gives {7, 9}.
        int[] range = getPageRange(sectionPage);
        return range != null ? range : new int[]{sectionPage.number};
    }

    /** The pages archive the thumbnails are read from is open (null when the issue has none). */
    public void onArchiveOpened(ZipFile archive) {
        this.zipFile = archive;
    }

    /** Loads running for the slider, cancelled together. */
    public static final class TaskGroup {
        private final CompositeDisposable tasks = new CompositeDisposable();

        public void add(Disposable task) {
            tasks.add(task);
        }

        /**
         * CompositeDisposable.clear disposes every added task but, unlike dispose, lets the group
         * accept new ones afterwards.
         */
        public void cancelAll() {
            tasks.clear();
        }
    }
}
