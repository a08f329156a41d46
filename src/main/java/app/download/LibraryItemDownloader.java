/*
 * Coordinates the downloads for one issue: six DownloadTask subclasses each fetch one part into a
 * file or directory and report back through DownloadTaskCallback. The tasks share this
 * downloader's executor and issue. onComplete sends the activation request, and some of its SAX
 * listeners fill the tasks' URL lists. DownloadTask.startTask then builds one DownloadJob per
 * task, or fetches URLs first when the list is empty. startTask() derives overall progress from
 * the issue flag bits that mark finished tasks, while cancelAll and removeTask stop jobs.
 */
package app.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.layout.expunges.ExpungeParser;

import bus.EventBus;
import app.callbacks2.TaskConsumer;
import app.content.NdRequest;
import app.core.CallableTask;
import app.core.MutableRef;
import app.core.NetworkUtils;
import app.core.TaskExecutor;
import app.db.ExpungeMigration;
import app.di2.AppContainer;
import app.download3.DownloadJob;
import app.rx.ErrorHandlers;
import app.issue.IssueData;
import services.ServiceLocator;
import logging.Logger2;
import app.mylibrary.MyLibraryItemDbAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.pages.PagesLoader;
import loaders.ArticleLoader;
import pages.PageRange;
import io.reactivex.Single;
import app.util.ViewHelpers;

import ep.odyssey.PdfDocument;

import events.LibraryItemState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public class LibraryItemDownloader {
    /**
     * Runs the task and widget-thumbnail jobs; cancelAll and removeTask cancel through it.
     */
    public final TaskExecutor executor;
    /**
     * Holds the widget thumbnail job. loadWidgetThumbnail starts one only while this is null, and
     * cancelAll clears and cancels it.
     */
    final public AtomicReference<DownloadJob> listLoader = new AtomicReference<DownloadJob>();
    /**
     * loadCid returns early while this holds a job.
     */
    final public AtomicReference<DownloadJob> cidLoader = new AtomicReference<DownloadJob>();
    public final AtomicReference<DownloadJob> pageLoader = new AtomicReference<DownloadJob>();
    public Issue issue;
    /**
     * At most one cover renderer is installed here, through compareAndSet in CoverTask; cancelAll
     * clears and cancels it.
     */
    public final AtomicReference<TaskExecutor.CancellableTask> renderTask = new AtomicReference<TaskExecutor.CancellableTask>();
    /**
     * Guarded by its own monitor: runOrQueue copies the list and removeTask removes from it under
     * that lock.
     */
    public final ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>(5);
    /**
     * Field initializers run before the constructor assigns issue, so a task constructor must not
     * read downloader.issue.
     */
    public ItemFileTask itemFileTask = new ItemFileTask(this);
    public ThumbnailTask thumbnailTask = new ThumbnailTask(this);
    public ThumbnailByWidthTask thumbnailByWidthTask = new ThumbnailByWidthTask(this);
    public WordIndexTask wordIndexTask = new WordIndexTask(this);
    public CoverTask coverTask = new CoverTask(this);
    public ExpungeTask expungeTask = new ExpungeTask(this);
    public Disposable syncSubscription;
    // The names the activation step (ActionDispatcher) and the URL listeners use for the tasks.
    public final ArrayList<DownloadTask> queue = tasks;
    public final DownloadTask logTask = expungeTask;
    public final DownloadTask linkLoader = expungeTask;
    public final DownloadTask layoutTask = wordIndexTask;
    public final DownloadTask pagesTask = thumbnailTask;
    public final DownloadTask pdfTask = coverTask;
    public final DownloadTask pageTask = thumbnailByWidthTask;
    public final LibraryItemDownloader networkSettings = this;

    public LibraryItemDownloader(final Issue item, final TaskExecutor executor) {
        this.issue = item;
        this.executor = executor;
    }

    /**
     * Renders page 1 at the given ratio into a PNG whose name is 100 × ratio with no decimals, so
     * ratio 0.5 gives page-50 and 1.234 gives page-123. A size already cached with non-zero length
     * is not rendered again. A missing document returns silently, and any failure is only logged.
     */
    public static void renderPageThumbnail(final LibraryItemDownloader data, final float ratio, final ArticleLoader loader) {
        final PdfDocument doc = loader.getDocument(1);
        if (doc == null) {
            return;
        }
        final File file = new File(data.issue.getSubDirectory("/pdfcache/1"), String.format(Locale.US, "page-%.0f", 100 * ratio));
        if (file.exists() && file.length() > 0) {
            return;
        }
        // Sizes truncate, so a 612-wide page at ratio 0.5 gives a 306-wide bitmap.
        final int width = (int) (doc.getWidth(1) * ratio);
        final float height = doc.getHeight(1);
        try {
            final Bitmap bmp = Bitmap.createBitmap(width, (int) (height * ratio), Bitmap.Config.ARGB_8888);
            new Canvas(bmp).drawColor(Color.WHITE);
            int pdfState = data.issue.pdfState;
            int color = Color.WHITE;
            // Subtracting 16777216 equals adding 0xFF000000 in int arithmetic, so an RGB value
            // below 0x1000000 becomes the same color fully opaque: 0x336699 becomes 0xFF336699.
            // Zero or a negative value keeps white.
            if (pdfState > 0) {
                color = pdfState - 16777216;
            }
            if (doc.renderPageToBitmapWithBackground(bmp, 1, ratio, ratio, color)) {
                try {
                    // The cache directory may not exist yet, so it is created before the stream
                    // opens.
                    file.getParentFile().mkdirs();
                    final FileOutputStream out = new FileOutputStream(file);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    bmp.recycle();
                } catch (final Throwable e) {
                    Logger2.error(e);
                }
            }
        } catch (final Throwable e) {
            Logger2.error(e);
        }
    }

    /**
     * The copy is taken under the list's lock, so callers can iterate while tasks are added or
     * removed elsewhere without ConcurrentModificationException.
     */
    public final List<DownloadTask> runOrQueue() {
        final ArrayList<DownloadTask> retVal;
        synchronized (this.tasks) {
            retVal = new ArrayList<DownloadTask>(this.tasks);
        }
        return retVal;
    }

    /**
     * Sends the activation request only when online, when the issue has at least one service URL
     * and when coverTask has no URLs yet. Otherwise it returns whether coverTask already has URLs:
     * offline with URLs known gives true, and offline without them gives false. The method is
     * synchronized, so two activations never overlap.
     */
    public final synchronized boolean onComplete() {
        if (NetworkUtils.isConnected() && !issue.listeners.isEmpty() && this.coverTask.pending.isEmpty()) {
            final MutableRef<Date> expirationDate = new MutableRef<Date>();
            // the activation response is requested from a randomly chosen service url
            final String url = (String) issue.listeners.get(new Random().nextInt(issue.listeners.size()));

            // The element tree below only registers listeners; nothing is parsed until
            // NdRequest.getContent feeds the response to this root's content handler. Every
            // listener must therefore be attached before that call. The listeners write into this
            // downloader, the issue or the local MutableRefs read after parsing.
            android.sax.RootElement activationResponseTag = new android.sax.RootElement("http://tempuri.org/", "ActivationResponse");
            android.sax.Element certificateTag = activationResponseTag.getChild("http://tempuri.org/", "Certificate");
            certificateTag.setEndTextElementListener(new TextValueListener(this, 1));
            android.sax.Element issueIDTag = activationResponseTag.getChild("http://tempuri.org/", "Issue");
            issueIDTag.setEndTextElementListener(new app.auth.register.ServiceIdListener(this, 2));
            android.sax.Element encryptionTag = activationResponseTag.getChild("http://tempuri.org/", "EncryptionType");
            encryptionTag.setEndTextElementListener(new app.articles.parse.ArticleTextListener(this, 1));
            android.sax.Element expirationDateTag = activationResponseTag.getChild("http://tempuri.org/", "ExpirationDate");
            // ExpirationDate and ExpirationTime both write into the same expirationDate reference.
            expirationDateTag.setEndTextElementListener(new IssueDateListener(this, expirationDate));
            android.sax.Element fileExpirationTimeTag = activationResponseTag.getChild("http://tempuri.org/", "ExpirationTime");
            fileExpirationTimeTag.setEndTextElementListener(new UtcDateListener(this, expirationDate));
            android.sax.Element documentOptionsTag = activationResponseTag.getChild("http://tempuri.org/", "DocumentOptions");

            final MutableRef<Integer> screenshotProtectionLevel = new MutableRef<Integer>();
            final MutableRef<Integer> maxScreenshots = new MutableRef<Integer>();

            documentOptionsTag.getChild("http://tempuri.org/", "ScreenshotProtectionLevel").setEndTextElementListener(new app.auth.register.ElementTextListener(screenshotProtectionLevel, 2));
            documentOptionsTag.getChild("http://tempuri.org/", "EnableTTS").setEndTextElementListener(new app.articles.parse.ArticleFlagListener(this, 1));
            documentOptionsTag.getChild("http://tempuri.org/", "MaxNumberOfScreenshot").setEndTextElementListener(new app.auth.register.TextFieldSetter(maxScreenshots, 1));

            android.sax.Element layoutVersionTag = activationResponseTag.getChild("http://tempuri.org/", "LayoutVersion");
            layoutVersionTag.setEndTextElementListener(new ChangeIntListener(this));
            final android.sax.Element expungeVersionTag = activationResponseTag.getChild("http://tempuri.org/", "ExpungeVersion");
            final MutableRef<String> expungeVersion = new MutableRef<String>();
            // ExpungeVersion and ExpungeID both feed expungeVersion, which is copied to the issue
            // after parsing and stays null if neither fills it.
            expungeVersionTag.setEndTextElementListener(new app.auth.register.TextValueListener(expungeVersion, 2));
            android.sax.Element expungeId = activationResponseTag.getChild("http://tempuri.org/", "ExpungeID");
            expungeId.setEndTextElementListener(new ValueBinder(expungeVersion, 1));
            android.sax.Element documentInfoTag = activationResponseTag.getChild("http://tempuri.org/", "DocumentInfo");
            android.sax.Element isRightToLeftTag = documentInfoTag.getChild("http://tempuri.org/", "IsRightToLeft");
            isRightToLeftTag.setEndTextElementListener(new app.issue.ArticleItemListener(this, 2));
            android.sax.Element downloadUrlTag = activationResponseTag.getChild("http://tempuri.org/", "DownloadUrls").getChild("http://tempuri.org/", "Url");
            downloadUrlTag.setEndTextElementListener(new app.issue.ArticleListListener(this, 2));
            android.sax.Element wordIndexUrls = activationResponseTag.getChild("http://tempuri.org/", "WordIndexUrls").getChild("http://tempuri.org/", "Url");
            wordIndexUrls.setEndTextElementListener(new ElementBinder(this, 2));
            android.sax.Element zoomUrlTag = activationResponseTag.getChild("http://tempuri.org/", "SmartLayoutUrls").getChild("http://tempuri.org/", "Url");
            zoomUrlTag.setEndTextElementListener(new app.issue.ArticleLinkListener(this, 1));
            final android.sax.Element widthThumbnailTag = activationResponseTag.getChild("http://tempuri.org/", "ThumbnailUrlsByWidth").getChild("http://tempuri.org/", "Url");
            // Each Url in these three lists goes to a task's URL list: width thumbnails to
            // itemFileTask, height thumbnails to thumbnailTask, and zoom URLs to
            // thumbnailByWidthTask.
            widthThumbnailTag.setEndTextElementListener(new FlagOrUrlListener(this, 1));

            final android.sax.Element heightThumbnailTag = activationResponseTag.getChild("http://tempuri.org/", "ThumbnailUrlsByHeight").getChild("http://tempuri.org/", "Url");
            heightThumbnailTag.setEndTextElementListener(new FlagOrUrlListener2(this, 1));

            final android.sax.Element zoomUrlsTag = activationResponseTag.getChild("http://tempuri.org/", "ZoomUrls").getChild("http://tempuri.org/", "Url");
            zoomUrlsTag.setEndTextElementListener(new FlagOrUrlListener3(this, 1));

            android.sax.Element status = activationResponseTag.getChild("http://tempuri.org/", "StatusCode");
            status.setEndTextElementListener(new app.issue.TextEndListener(this, 1));

            final ArrayList<PageRange> sections = new ArrayList<PageRange>();
            final MutableRef<PageRange> currentSection = new MutableRef<PageRange>();
            final android.sax.Element sectionsElement = activationResponseTag.getChild("http://tempuri.org/", "PartialDownloadUrls").getChild("http://tempuri.org/", "PageRange");
            // RangeListener sees each PageRange start with currentSection and sections, and the
            // Url listener writes through currentSection. The collected list replaces
            // issue.sections only after a successful parse.
            sectionsElement.setStartElementListener(new RangeListener(currentSection, sections));
            sectionsElement.getChild("http://tempuri.org/", "Url").setEndTextElementListener(new app.auth.register.ConfigTextListener(currentSection, 2));

            // Pages are parsed only while flag bit 64 is clear. A parse that yields pages sets the
            // bit below, so later activations skip this work.
            final boolean isExpanded = (this.issue.getFlags() & 64) == 0;

            final IssueData expandData = isExpanded ? new IssueData(this.issue) : null;
            final PagesLoader pagesLoader = expandData != null ? new PagesLoader(expandData, activationResponseTag.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Pages")) : null;
            // This runs before the request, so it takes effect even when the request then fails.
            ExpungeMigration.deleteExpunges(this.issue);
            new ExpungeParser(this.issue, activationResponseTag.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Expunges"));

            // On failure the method returns false without storing the local references. Values the
            // listeners already wrote straight into this downloader or the issue remain.
            try {
                NdRequest.getContent(url, activationResponseTag.getContentHandler());
            } catch (AssertionError er) {
                Logger2.error(er);
                return false;
            } catch (Exception err) {
                Logger2.error(err);
                return false;
            }

            // Assigned under the issue's monitor; an empty list still replaces the old one.
            synchronized (this.issue) {
                this.issue.sections = sections;
            }

            // maxScreenshots takes precedence: a max of 0 gives pendingPage 1 and any other max
            // gives 0. With only a protection level of 2, pendingPage becomes 2, and with neither
            // value pendingPage keeps its value.
            if (maxScreenshots.value != null) {
                this.issue.pendingPage = (maxScreenshots.value == 0) ? 1 : 0;
            } else if (screenshotProtectionLevel.value != null) {
                this.issue.pendingPage = screenshotProtectionLevel.value;
            }

            this.issue.expungeVersion = expungeVersion.value;
            this.issue.readDate = new Date();

            MyLibraryItemDbAdapter.updateDownloadDate(issue);

            if (pagesLoader != null && pagesLoader.pages != null && pagesLoader.pages.size() > 0) {
                this.issue.flags.set(this.issue.getFlags() | 64);
                this.issue.updateFlags();
            }
            // A failing post is logged and reported but does not stop the item update or the true
            // result.
            try {
                EventBus.instance.post(new LibraryItemState(this.issue, -1, null));
            } catch (Throwable t) {
                Logger2.error(t);
                AppContainer.getInstance().exceptionReporter.recordException(t);
            }

            MyLibraryItemDbAdapter.updateItem(issue);
            return true;
        }
        return !this.coverTask.pending.isEmpty();
    }

    // download progress in percent over all tasks
    public final int startTask() {
        // Exact mode applies when every task is either flagged complete or knows its totalBytes.
        // Complete tasks then count their file length, and the others count bytesDone out of
        // totalBytes. Otherwise each task is weighted by estimatedBytes: complete ones count
        // fully, running ones by fraction and unknown ones as 0. With only a finished cover (60)
        // and unknown item files (34), progress is 60 of 94, or 63 percent. An empty list returns
        // 0.
        final List<DownloadTask> list = this.runOrQueue();
        boolean flag = true;
        for (final DownloadTask task : list) {
            flag &= (task.downloader.issue.getFlags() & task.flag) != 0x0 || task.totalBytes != 0L;
        }
        long totalBytes = 0L;
        long progressBytes = 0L;
        for (final DownloadTask task2 : list) {
            if (flag) {
                if ((task2.downloader.issue.getFlags() & task2.flag) != 0x0) {
                    progressBytes += task2.getFile().length();
                } else {
                    progressBytes += task2.bytesDone;
                }
            } else {
                if ((task2.downloader.issue.getFlags() & task2.flag) != 0x0) {
                    progressBytes += task2.estimatedBytes;
                } else if (task2.totalBytes != 0L) {
                    // Long division truncates: weight 60 with 500 of 1000 bytes adds 30.
                    progressBytes += task2.estimatedBytes * task2.bytesDone / task2.totalBytes;
                }
            }
            if (flag) {
                if ((task2.downloader.issue.getFlags() & task2.flag) != 0x0) {
                    totalBytes += task2.getFile().length();
                } else {
                    totalBytes += task2.totalBytes;
                }
            } else {
                totalBytes += task2.estimatedBytes;
            }
        }
        if (totalBytes == 0L) {
            return 0;
        }
        int progress;
        // Clamped so the result never exceeds 100.
        if (progressBytes > totalBytes) {
            progressBytes = totalBytes;
        }
        progress = (int) (progressBytes * 100L * 1.0f / totalBytes);
        return progress;
    }

    public final void deleteCachedFiles() {
        final Issue localIssue = this.issue;
        // Clears bits 8, 1 and 512. Bit 8 is ExpungeTask's flag and 512 is WordIndexTask's, and
        // their layout and index files are deleted next, so progress no longer counts those tasks
        // as done.
        localIssue.flags.set(localIssue.getFlags() & 0xFFFFFFF7 & 0xFFFFFFFE & 0xFFFFFDFF);
        final File layoutFile = this.issue.getLayoutFile();
        if (layoutFile != null && layoutFile.exists()) {
            layoutFile.delete();
        }
        final File indexFile = this.issue.getIndexFile();
        if (indexFile.exists()) {
            indexFile.delete();
        }
        AppContainer.getInstance().getBillingClient().onFilesDeleted(this.issue);
    }

    public void start() {
        final Logger2.Tree tree = Logger2.tree;
        tree.tag("MyLibraryItemDownloader");
        tree.log("start " + this.issue);
        // With no observeOn, ActionDispatcher receives the callable's result on the io thread, and
        // failures go to ErrorHandlers.INSTANCE.
        final Single single = Single.fromCallable(new CallableTask(this, 2)).subscribeOn(Schedulers.io());
        final Disposable subscriber = single.subscribe(new ActionDispatcher(this, 0), ErrorHandlers.INSTANCE);
        syncSubscription = subscriber;
    }

    public final void loadCid() {
        if (this.cidLoader.get() != null) {
            return;
        }
        // The mastheads for the issue's cid are delivered to ActionConsumer on the main thread.
        ViewHelpers.getMastheads(ServiceLocator.current(), this.issue.getCid()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionConsumer(this, 0), ErrorHandlers.INSTANCE);
    }

    public final void loadWidgetThumbnail() {
        if (this.listLoader.get() != null) {
            return;
        }
        // The URL is picked for the widget width in pixels; a null or empty URL starts nothing.
        final String serverImageUrl = this.issue.fetchUrl(AppContainer.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.widget_mylibrary_width));
        if (TextUtils.isEmpty(serverImageUrl)) {
            return;
        }
        final ArrayList<String> list = new ArrayList<String>();
        list.add(serverImageUrl);
        final DownloadJob listTask = new DownloadJob(10, list, this.issue.getThumbnailFile(), this.issue);
        listTask.completionListener.set(new DownloadCompleteCallback(this));
        // If another call installed a job first, this one is dropped unexecuted, so at most one
        // widget download runs.
        if (this.listLoader.compareAndSet(null, listTask)) {
            this.executor.execute(listTask);
        }
    }

    public final void cancelAll() {
        // getAndSet(null) takes and clears each reference, so later start calls build fresh jobs
        // instead of finding cancelled ones. cidLoader is not touched.
        final DownloadJob andSet = this.listLoader.getAndSet(null);
        if (andSet != null) {
            this.executor.cancel(andSet);
        }
        for (final DownloadTask runOrQueue : this.runOrQueue()) {
            runOrQueue.downloader.executor.cancel(runOrQueue.loaderRef.getAndSet(null));
        }
        final TaskExecutor.CancellableTask andSet2 = this.renderTask.getAndSet(null);
        if (andSet2 != null) {
            andSet2.cancel();
        }
    }

    /**
     * A null task is ignored; otherwise its job is cancelled and cleared before the task leaves
     * the list.
     */
    public final void removeTask(final DownloadTask task) {
        if (task != null) {
            task.downloader.executor.cancel(task.loaderRef.getAndSet(null));
            synchronized (this.tasks) {
                this.tasks.remove(task);
            }
        }
    }

    public final int getFlags() {
        return this.issue.getFlags();
    }

    /** Tasks run unless the issue is paused, or mobile data needs the user's consent first. */
    public final boolean canDownload() {
        // A paused issue never downloads, and a hidden, unpaused issue always may.
        return !(issue.paused || (!issue.isHidden && NetworkUtils.canUseMobileData()));
    }

    /**
     * One downloadable part of the issue, where subclasses supply the target file and an optional
     * onComplete hook. The constructor fixes the flag bit that marks completion, whether
     * isFileValid checks results, the job priority and the progress weight.
     */
    public abstract class DownloadTask {
        public final LibraryItemDownloader downloader = LibraryItemDownloader.this;
        public final boolean cacheable;
        public final int flag;
        public final int priority;
        /**
         * pending, items and urls are one list object under three names, so URLs added through any
         * name show in all. The same object is handed to the DownloadJob.
         */
        public final ArrayList<String> pending;
        public final ArrayList<String> items;
        /** The same URL list under the name DocumentDownloader fills. */
        public final ArrayList<String> urls;
        /**
         * Null means no job, which lets startTask build one.
         */
        public final AtomicReference<DownloadJob> loaderRef;
        /**
         * Volatile so startTask() on another thread reads current values; DownloadTaskCallback
         * resets bytesDone to 0 after deleting an invalid file.
         */
        public volatile long bytesDone;
        public volatile long estimatedBytes;
        public volatile long totalBytes;
        /**
         * Set by DownloadTaskCallback; retried limits re-execution after an invalid file to one.
         */
        public boolean succeeded;
        public boolean retried;
        public boolean finished;

        public DownloadTask(final int flag, final boolean cache, final int levelPriority, final int estimatedSize) {
            this.pending = new ArrayList<String>(6);
            this.items = this.pending;
            this.urls = this.pending;
            this.loaderRef = new AtomicReference<DownloadJob>();
            this.flag = flag;
            this.cacheable = cache;
            this.priority = levelPriority;
            this.estimatedBytes = estimatedSize;
        }

        /**
         * With no job, nothing happens. With no URLs, it runs the same CallableTask(..., 2) as
         * start on the io scheduler and gives the result to TaskConsumer on the main thread,
         * instead of running the job.
         */
        public final void runOrQueue() {
            final DownloadJob loader = this.loaderRef.get();
            if (loader == null) {
                return;
            }
            if (this.pending.isEmpty()) {
                final LibraryItemDownloader downloader = this.downloader;
                Single.fromCallable(new CallableTask(downloader, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaskConsumer(downloader, 2), ErrorHandlers.INSTANCE);
                return;
            }
            final TaskExecutor taskExecutor = this.downloader.executor;
            final ArrayList<String> items = this.pending;
            loader.items = ((items != null) ? items : new ArrayList<String>());
            taskExecutor.execute(loader);
        }

        /**
         * Creates at most one job per task: an existing job, or losing the compareAndSet race,
         * returns without running anything. Both listeners are attached before the job is
         * published, so no result arrives unhandled.
         */
        public final void startTask() {
            if (this.loaderRef.get() != null) {
                return;
            }
            final DownloadJob loader = new DownloadJob(this.priority, this.pending, this.getFile(), this.downloader.issue);
            loader.positionListener.set(new PositionListener(this));
            loader.completionListener.set(new DownloadTaskCallback(this));
            if (!this.loaderRef.compareAndSet(null, loader)) {
                return;
            }
            // Runs the job directly when URLs are known, and otherwise has runOrQueue fetch them
            // first.
            if (!this.pending.isEmpty()) {
                this.downloader.executor.execute(loader);
            } else {
                this.runOrQueue();
            }
        }

        /**
         * Download target; startTask() also measures its length once the task's flag is set.
         */
        public abstract File getFile();

        /**
         * Called by DownloadTaskCallback after an accepted result, once the flag is set and
         * loaderRef cleared; the default does nothing.
         */
        public void onComplete() {
        }
    }
}
