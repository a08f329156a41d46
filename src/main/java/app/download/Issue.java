/*
 * Issue keeps the state of one library issue: a bit set of download flags in an AtomicInteger, a
 * progress counter, and the files of each downloaded part under a storage directory. getStorageDir
 * resolves that directory, from cacheDir when chooseCacheDir picked one and otherwise from the app
 * data directory, and every file getter builds on it. The validity checks test each part's flag
 * against its file on disk, with isFileValid opening archives as zips and caching what it saw in
 * pageCache. validateCache drops the flags of parts that fail, updateFlags recomputes completion
 * bit 1 against capabilities and writes the state to the library table, and the download calls
 * flip the queue and busy bits through the DownloadAction in action. Many later members forward to
 * these.
 */
package app.download;

import kotlin.text.StringsKt;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipFile;

import app.ads2.IssueAttributes;
import app.ads2.FileDownloader;
import bus.EventBus;
import catalog.Publication;
import app.content.IssueApi;
import app.content.ContentUrls;
import app.core.NetworkUtils;
import app.core.NewspaperInfo2;
import app.core.PageUrlBuilder;
import app.core.StorageUtils;
import app.core.TaskExecutor;
import app.db.ExpungeMigration;
import app.di2.AppContainer;
import app.download3.DownloadItemHolder;
import files.FileInfo;
import files.FileUtils;
import app.issue.Article;
import app.issue.IssueData;
import app.issue.IssuePage;
import app.mylibrary.MyLibraryItemDbAdapter;
import app.mylibrary.MyLibraryStatsDbAdapter;
import pagecache.PageStore;
import pages.PageRange;
import app.ui.PageType;

public class Issue implements Cloneable, NewspaperInfo2 {
    public boolean isAvailable;
    public String advisePath;
    public boolean isTrial;
    public File cacheDir;
    public boolean isFullyDownloaded;
    public IssueData articles;
    public boolean isSpecial;
    public boolean isNew;
    public boolean isLocked;
    public int pageCount;
    public boolean isEditing;
    public int number;
    public boolean isSyncing;
    public Publication.PublicationKind titleInfo;
    public String schedule;
    public IssueAttributes advertisement;
    public ProgressListener progressListener;
    public app.issue.Issue metadata;
    public String advertisePath;
    public boolean isReadable;
    public boolean isPending;
    public boolean isNotifyFlag;
    public boolean isRecentFlag;
    public boolean isCompleteFlag;
    public String coverUrl;
    public boolean isMarked;
    public long issueId;
    public boolean isReady;
    public String issueCode;
    public boolean isPurchased;
    public Date date;
    public boolean likesDisabled;
    public String title;
    public int status;
    public int sortOrder;
    public int sortIndex;
    public boolean smartEnabled;
    public String coverUrlHiRes;
    public String shortTitle;
    public String displayName;
    public Date lastReadDate;
    public String cid;
    public String errorMessage;
    public boolean isExpired;
    public long publishedAt;
    public boolean isNewsletter;
    public long fileSize;
    public boolean isPremium;
    public long lastAccess;
    public boolean isPublic;
    public Date readDate;
    public boolean isDownloaded;
    public boolean isBookmarked;
    /** The user allowed this issue's download over mobile data (the mobile-data question's Proceed). */
    public boolean isHidden;
    /** Read without the content server (an issue opened from a folder): no comment counts on its pages. */
    public boolean offline;
    public String serviceName;
    public boolean commentsDisabled;
    public boolean isRead;
    public boolean isUpdated;
    public String languageCode;
    public List<PageRange> sections = new ArrayList<>();
    public final ArrayList listeners = new ArrayList<>();
    public final AtomicInteger progress = new AtomicInteger();
    /**
     * Keyed by lower-cased absolute path, so paths that differ only in case share one entry.
     * Hashtable synchronizes each single get, put or remove.
     */
    public final Hashtable<String, FileInfo> pageCache = new Hashtable<>();
    /**
     * Starts at 2 and is only read back, through getState, in this class.
     */
    public int state = 2;
    /**
     * Download flags as this class uses them: 1 complete, 2 marked for sync, 4 thumbnail, 8
     * layout, 0x10 pages, 0x20 zooms, 0x40 lets isOpenable pass before completion, 0x80 PDF, 0x100
     * busy, 0x800 small pages, 0x1000 queued.
     */
    public AtomicInteger flags = new AtomicInteger();
    public String expungeVersion = "";
    /**
     * downloadState and pdfState start at -1. isRadioSupported needs downloadState to be 1.
     */
    public int downloadState = -1;
    public int pdfState = -1;
    public int zoomLevel = 1;
    public int sortPosition = 0;
    /**
     * Each issue gets its own ServiceDownloadAction, bound to itself at construction.
     * cancelDownload and setDownloadActive change the flags of that action's item and then drive
     * the action.
     */
    public DownloadAction action = new ServiceDownloadAction(this);
    public Integer pendingPage = null;
    // Flags that must all be set for the issue to count as completely downloaded
    public int capabilities = (PdfDocument.isPDFSupported() ? 128 : 32) | 0xa5c;
    public boolean isSynced = true;
    public boolean shouldNotify = true;

    /**
     * One listener at a time: watch and setListener replace it, clearListener drops it, and
     * setProgress and notifyStateChanged call it with the current value.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Uses cacheDir/cache when cacheDir is set and that folder exists or can be created. If mkdirs
     * fails, or no cacheDir was chosen, it falls back to StorageUtils' "issue/<key>" subdirectory,
     * so callers always get a File but not always in the same place.
     */
    public final File getCacheDirectory() {
        if (this.cacheDir != null) {
            File file = new File(this.cacheDir, "cache");
            if (file.exists() || file.mkdirs()) {
                return file;
            }
        }
        return StorageUtils.getSubdirectory("issue/" + getIssueKey());
    }

    /** The title's logo for the article toolbar: the colour masthead stored with the issue. */
    public final File getLogoFile() {
        return getColorMastheadFile();
    }

    public final File getColorMastheadFile() {
        return new File(getStorageDir(true), "color-masthead");
    }

    public final File getIndexFile() {
        return new File(getStorageDir(true), "index");
    }

    public final File getIssueDirectory(File file, boolean create) {
        File issueDir = new File(file, getIssueKey());
        if (issueDir.exists()) {
            File[] files = issueDir.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files) {
                    if (child.isFile() && child.length() > 0L) {
                        return issueDir;
                    }
                }
            }
        }
        File legacyDir = new File(file, "/issues/" + getIssueKey());
        if (create) {
            legacyDir.mkdirs();
        }
        return legacyDir;
    }

    public File getLayoutFile() {
        return new File(getStorageDir(true), "layout");
    }

    public File getPagesDir() {
        return new File(getStorageDir(true), "pages");
    }

    public File getPdfFile() {
        return new File(getStorageDir(true), "pdf");
    }

    public final File getSmallPagesDir() {
        return new File(getStorageDir(true), "small_pages");
    }

    public final File getWhiteMastheadFile() {
        return new File(getStorageDir(true), "white-masthead");
    }

    public final File getZoomsDir() {
        return new File(getStorageDir(true), "zooms");
    }

    public final boolean hasLayoutFlag() {
        return (getFlags() & 8) != 0;
    }

    public final boolean hasPdfFlag() {
        return (getFlags() & 0x80) != 0;
    }

    public final boolean hasThumbnailFlag() {
        return (getFlags() & 4) != 0;
    }

    /**
     * Busy covers both a queued download (0x1000) and one marked active (0x100). isDownloading,
     * isLoading and isInCloud all answer with this.
     */
    public final boolean isBusy() {
        return isInQueue() || (getFlags() & 0x100) != 0;
    }

    public final boolean isCompleted() {
        return !this.isExpired && (getFlags() & 1) != 0;
    }

    public final boolean isInQueue() {
        return (getFlags() & 0x1000) != 0;
    }

    public final boolean isMarkedForSync() {
        return (getFlags() & 2) != 0;
    }

    public final boolean isOpenable() {
        // Bit 0x40 lets an issue open before completion bit 1 is set. An expired issue never
        // opens, whatever its flags.
        return !this.isExpired && (isCompleted() || (getFlags() & 64) == 64);
    }

    // True when the issue date lies less than a year after the download date
    public final boolean isRecent() {
        if (this.readDate == null) {
            return false;
        }
        if (this.date == null) {
            return false;
        }
        // readDate is the moment setProgress first saw the issue complete. The window is 365 days
        // in milliseconds (365 × 86,400,000 = 31,536,000,000). An issue date before the download
        // date gives a negative difference and so also counts as recent.
        return this.date.getTime() - this.readDate.getTime() < 31536000000L;
    }

    public final boolean isThumbnailValid() {
        if (!hasThumbnailFlag()) {
            return true;
        }
        if (getStorageDir(false) == null) {
            return false;
        }
        File thumbnailFile = getThumbnailFile();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, a sixteenth of the pixels.
        // That is enough to prove the file is a readable image without the memory of a full
        // decode.
        options.inSampleSize = 4;
        if (thumbnailFile.exists() && BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath(), options) != null) {
            return true;
        }
        return false;
    }

    public final boolean isZoomValid() {
        // Zooms are checked whenever PDFs are supported or the zoom flag 0x20 is set. Otherwise
        // there is nothing to check and the answer is true.
        boolean needsZooms = PdfDocument.isPDFSupported() || (getFlags() & 0x20) != 0;
        if (!needsZooms) {
            return true;
        }
        if (getStorageDir(false) == null) {
            return false;
        }
        File file = getZoomsDir();
        if (file.exists() && isFileValid(file)) {
            return true;
        }
        return false;
    }

    /**
     * Single.fromCallable defers the load until subscription, and the CacheLoaderSync then runs on
     * the computation scheduler. The caller must subscribe and choose where to observe the result.
     */
    public Single<IssueData> loadArticles(boolean sync) {
        return Single.fromCallable(new CacheLoaderSync(this, sync)).subscribeOn(Schedulers.computation());
    }

    /**
     * Removes the issue from the library. A sync download is stopped first, and the library row
     * and the account service's entry go at once on the calling thread. File and table cleanup
     * runs later on the common executor.
     */
    public void open() {
        if (isMarkedForSync()) {
            finishDownload();
        }
        // The row goes first: removing the catalog entry posts the change on which the library reads the table again.
        MyLibraryItemDbAdapter.deleteItem(this);
        AppContainer.getInstance().getAccountService().removeItem(this);
        Issue document = this;
        // The task captures this issue, so the pages, expunges, stats, storage directory and cache
        // directory are deleted after open returns. The billing client hears of the deletion last.
        TaskExecutor.commonExecutor.execute(new TaskExecutor.CancellableTask() {
            @Override
            public final void run() {
                PageStore.deletePages(document);
                ExpungeMigration.deleteExpunges(document);
                MyLibraryStatsDbAdapter.deleteStats(Issue.this.issueCode);
                Issue.this.deleteArchive();
                FileUtils.deleteRecursive(Issue.this.getCacheDirectory());
                AppContainer.getInstance().getBillingClient().onIssueDeleted(document);
            }
        });
    }

    /** The ids of the issue's loaded articles (none before its articles load). */
    public java.util.List<String> getArticleCids() {
        java.util.List<String> ids = new java.util.ArrayList<>();
        if (articles != null) {
            for (app.issue.Article article : articles.getArticles()) {
                ids.add(article.getId());
            }
        }
        return ids;
    }

    /**
     * A publication found by getCid with a non-empty language wins. Otherwise displayName is used,
     * which may itself be null.
     */
    public final void resolveTitle() {
        String str;
        Publication publication = AppContainer.getInstance().getDocumentRepository().findPublication(null, getCid());
        if (publication != null && !TextUtils.isEmpty(publication.language)) {
            str = publication.language;
        } else {
            str = this.displayName;
        }
        // The chosen language is stored in cid, where getLibraryLocale reads it.
        this.cid = str;
    }

    /**
     * Clears both the queued and busy bits on the action's item, stores the new flags in the
     * library table, then asks the action to try starting with true. resetDownload is the same
     * call.
     */
    public void cancelDownload() {
        DownloadAction downloadAction = this.action;
        Issue item = downloadAction.item;
        item.flags.set(item.getFlags() & ~0x1000 & ~0x100);
        Issue item2 = downloadAction.item;
        MyLibraryItemDbAdapter.updateState(item2.issueId, item2.getFlags());
        downloadAction.tryStart(true);
    }

    /**
     * cacheDir is reset first. If the configured storage directory is missing, reports fewer than
     * 104,857,600 bytes (100 × 1024 × 1024), or its issue folder cannot be read and written,
     * cacheDir stays null and getStorageDir uses the app data directory instead.
     */
    public final void chooseCacheDir() {
        this.cacheDir = null;
        File file = AppContainer.getInstance().getServerConfig().storageDir;
        if (file != null) {
            file.mkdirs();
            if (StorageUtils.getStorageSize(false, file) >= 104857600L) {
                File issueDirectory = getIssueDirectory(file, true);
                if (issueDirectory.exists() && issueDirectory.canRead() && issueDirectory.canWrite()) {
                    this.cacheDir = issueDirectory;
                }
            }
        }
    }

    public void clearListener() {
        this.progressListener = null;
    }

    /**
     * Object.clone makes a shallow copy, so a clone shares flags, progress, pageCache, listeners
     * and action with this issue. The catch cannot run because the class implements Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.e(e);
            return null;
        }
    }

    public final void deleteArchive() {
        File file = getStorageDir(false);
        if (file != null && file.exists()) {
            FileUtils.deleteRecursive(file);
        }
    }

    /**
     * Deletes from the storage directory the files the FileFilters filter accepts, logging each
     * name with whether delete succeeded. getStorageDir(true) may create the directory before the
     * exists check.
     */
    public final void deletePdfRanges() {
        File storageDir = getStorageDir(true);
        if (!storageDir.exists()) {
            return;
        }
        for (File file : storageDir.listFiles(FileFilters.INSTANCE)) {
            String message = String.format("delete pdf range for issue: %s ; file name: %s ; deleted: %s", getTitle(), file.getName(), Boolean.valueOf(file.delete()));
            Timber.Forest logger = Timber.Forest;
            logger.tag("MyLibraryItem");
            logger.d(message);
        }
    }

    /**
     * FileDownloader's urls set doubles as an in-progress marker keyed by issue key: a second call
     * for the same issue while one runs returns at once, and the key is removed when this call
     * ends. Each non-empty advertisement URL is saved to its own bag file in the storage
     * directory. With no advertisement, nothing is downloaded.
     */
    public final void downloadAdvertisements() {
        FileDownloader fileDownloader = FileDownloader.instance;
        if (fileDownloader.urls.contains(getIssueKey())) {
            return;
        }
        fileDownloader.urls.add(getIssueKey());
        IssueAttributes advertisement = this.advertisement;
        if (advertisement != null) {
            if (!TextUtils.isEmpty(advertisement.url)) {
                fileDownloader.downloadFile(new File(getStorageDir(true), "advertisement_bag"), advertisement.url);
            }
            if (!TextUtils.isEmpty(advertisement.adviseUrl)) {
                fileDownloader.downloadFile(new File(getStorageDir(true), "advertisement_advice_bag"), advertisement.adviseUrl);
            }
            if (!TextUtils.isEmpty(advertisement.unreadUrl)) {
                fileDownloader.downloadFile(new File(getStorageDir(true), "advertisement_unread_bag"), advertisement.unreadUrl);
            }
            if (!TextUtils.isEmpty(advertisement.urlNewstand)) {
                fileDownloader.downloadFile(new File(getStorageDir(true), "advertisement_newstand_bag"), advertisement.urlNewstand);
            }
            if (!TextUtils.isEmpty(advertisement.adviceUrlNewstand)) {
                fileDownloader.downloadFile(new File(getStorageDir(true), "advertisement_newstand_advice_bag"), advertisement.adviceUrlNewstand);
            }
            if (!TextUtils.isEmpty(advertisement.unreadUrlNewstand)) {
                fileDownloader.downloadFile(new File(getStorageDir(true), "advertisement_newstand_unread_bag"), advertisement.unreadUrlNewstand);
            }
            System.out.println(":::::::::: advertisement display is downloaded for " + getTitle());
        }
        fileDownloader.urls.remove(getIssueKey());
    }

    public void finishDownload() {
        this.action.stop();
    }

    /**
     * The URL source resolves the issue's service by name and blocks on its thumbnail URL list,
     * returning null when no service has that name. The parameters supply the cid, 1, the layout
     * key, the issue version, expungeVersion and the page type's code.
     */
    public String fetchUrl(int pageType) {
        return new PageUrlBuilder().build(new PageUrlBuilder.UrlSource() {
            @Override
            public final String getUrl() {
                Service service = AppContainer.getInstance().getDataStorage().findService(Issue.this.serviceName);
                if (service != null) {
                    return ContentUrls.getThumbnailUrls(service).blockingGet();
                }
                return null;
            }

            @Override
            public final PageUrlBuilder.UrlParameters getParameters() {
                return new PageUrlBuilder.UrlParameters(Issue.this.getCid(), 1, null, Issue.this.getLayoutKey(), Issue.this.getIssueVersion(), Issue.this.expungeVersion, PageType.getCode(pageType), null, null);
            }
        });
    }

    public String getIssueKey() {
        return this.issueCode;
    }

    /**
     * The metadata's date text serves as the layout key in fetchUrl's parameters.
     */
    public final String getLayoutKey() {
        return getMetadata().getDateText();
    }

    /**
     * Built once from issueCode, title, cid and sortIndex and then cached. Changes to those fields
     * after the first call are not seen by getCid, getLayoutKey, getIssueDate, localize or the
     * other callers.
     */
    public app.issue.Issue getMetadata() {
        if (this.metadata == null) {
            app.issue.Issue issue = new app.issue.Issue(this.issueCode, this.title);
            issue.publicationName = this.cid;
            issue.sortIndex = this.sortIndex;
            this.metadata = issue;
        }
        return this.metadata;
    }

    public Long getPublishedAt() {
        return this.publishedAt;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    @Override
    public final String toString() {
        return String.format("%s (%s)", getTitle(), getIssueKey());
    }

    public Issue watch(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * Names the image by key, quality, page type and height, with width fixed at 0, under
     * getCacheDirectory's folder, which is created if needed. Example: key "K", highQuality true,
     * pageType 2, height 300 gives ".K_hq_pt_2_w0_h300.jpg" in <cache>/<folder>.
     */
    public final File getPageImageFile(String folder, boolean highQuality, int pageType, int height) {
        StringBuilder sb = new StringBuilder(".");
        sb.append(getIssueKey());
        sb.append(highQuality ? "_hq" : "");
        sb.append("_pt_");
        sb.append(pageType);
        sb.append("_w");
        sb.append(0);
        sb.append("_h");
        sb.append(height);
        sb.append(".jpg");
        String fileName = sb.toString();
        return new File(getSubDirectory(folder), fileName);
    }

    public final File getThumbnailImageFile(boolean highQuality, int pageType, int height) {
        return getPageImageFile("thumbnail", highQuality, pageType, height);
    }

    /**
     * Checks the files on disk rather than completion bit 1. The PDF stands in for the zooms when
     * the issue has the PDF flag and the device supports PDFs, and every other part must pass its
     * own check.
     */
    public final boolean isComplete() {
        boolean isContentValid;
        if (hasPdfFlag() && PdfDocument.isPDFSupported()) {
            isContentValid = isPdfCached();
        } else {
            isContentValid = isZoomValid();
        }
        if (!isContentValid || getStorageDir(false) == null || !isThumbnailValid() || !isPagesValid() || !isLayoutValid() || !isSmallPagesValid()) {
            return false;
        }
        return true;
    }

    /**
     * The cache key is the lower-cased absolute path. A missing or empty file drops its entry and
     * fails. A cached entry counts only while length, modification time and path (ignoring case)
     * still match. Otherwise the file is opened as a zip, its FileInfo is stored, and any
     * Throwable makes it invalid with the entry already removed.
     */
    public final boolean isFileValid(File file) {
        String lowerCase = file.getAbsolutePath().toLowerCase();
        if (!file.exists() || file.length() == 0L) {
            this.pageCache.remove(lowerCase);
            return false;
        }
        FileInfo fileInfo = this.pageCache.get(lowerCase);
        if (fileInfo != null && file.exists() && file.length() > 0L && file.isFile() && file.length() == fileInfo.length
                && file.lastModified() == fileInfo.lastModified && StringsKt.equals(file.getAbsolutePath(), fileInfo.path, true)) {
            return true;
        }
        this.pageCache.remove(lowerCase);
        // Opening a ZipFile reads the archive's central directory, so a truncated or partly
        // written file throws here.
        try {
            new ZipFile(file).close();
            this.pageCache.put(lowerCase, new FileInfo(file));
            return true;
        } catch (Throwable th) {
            Timber.e(th);
            return false;
        }
    }

    public final boolean isLayoutValid() {
        if (!hasLayoutFlag()) {
            return true;
        }
        if (getStorageDir(false) == null) {
            return false;
        }
        File layoutFile = getLayoutFile();
        if (layoutFile.exists() && isFileValid(layoutFile)) {
            return true;
        }
        return false;
    }

    public boolean isNewsletter() {
        return this.isNewsletter;
    }

    public final boolean isPagesValid() {
        if ((getFlags() & 0x10) == 0) {
            return true;
        }
        if (getStorageDir(false) == null) {
            return false;
        }
        File pagesDir = getPagesDir();
        if (pagesDir.exists() && isFileValid(pagesDir)) {
            return true;
        }
        return false;
    }

    /** The issue's PDF is downloaded and can be opened. */
    public final boolean isPdfAvailable() {
        return isPdfCached();
    }

    /**
     * Only the PDF file's existence is checked, not the zip check the other parts go through. No
     * PDF flag, or no storage directory, means false.
     */
    public final boolean isPdfCached() {
        if (!hasPdfFlag()) {
            return false;
        }
        if (getStorageDir(false) == null) {
            return false;
        }
        return getPdfFile().exists();
    }

    /**
     * Needs an unrestricted configuration with radio enabled, smart mode on, downloadState 1, a
     * positive sortIndex and status 0. Then it needs either full server access or an authorized
     * service that is not offline.
     */
    @Override
    public final boolean isRadioSupported() {
        boolean supported = !AppContainer.getInstance().getAppConfiguration().general.restricted
                && AppContainer.getInstance().getAppConfiguration().radio.enabled
                && this.smartEnabled && this.downloadState == 1 && this.sortIndex > 0 && this.status == 0;
        Service service = AppContainer.getInstance().getDataStorage().findService(this.serviceName);
        return supported && (AppContainer.getInstance().getServerConfig().hasFullAccess()
                || AppContainer.getInstance().getReaderSettings().isAuthorized(service) && !service.isOffline());
    }

    public final boolean isSmallPagesValid() {
        if ((getFlags() & 0x800) == 0) {
            return true;
        }
        if (getStorageDir(false) == null) {
            return false;
        }
        File smallPagesDir = getSmallPagesDir();
        if (smallPagesDir.exists() && isFileValid(smallPagesDir)) {
            return true;
        }
        return false;
    }

    /**
     * Makes a blocking call for the given pages' metadata on the caller's thread. It does nothing
     * unless the device is connected, articles are loaded, the service is found and online, and
     * comments or likes are enabled.
     */
    public final boolean updateArticleStats(int... pages) {
        if (NetworkUtils.isConnected() && this.articles != null) {
            boolean commentsDisabled = this.commentsDisabled;
            boolean likesDisabled = this.likesDisabled;
            Service service = AppContainer.getInstance().getDataStorage().findService(this.serviceName);
            if (service != null && !service.isOffline() && (!commentsDisabled || !likesDisabled)) {
                try {
                    // The response is read as an array of page objects, each with an "Articles"
                    // array whose entries carry RegionId, ArticleId, Comments, LikeIt and HateIt.
                    // Articles are matched by region, and entries with no local match are skipped.
                    JsonElement element = (JsonElement) IssueApi.getPagesMetadata(service, getIssueKey(), pages).blockingGet();
                    if (element != null && element.isJsonArray()) {
                        JsonArray pageArray = element.getAsJsonArray();
                        for (int i = 0; i < pageArray.size(); i++) {
                            JsonArray articleArray = pageArray.get(i).getAsJsonObject().getAsJsonArray("Articles");
                            for (int j = 0; j < articleArray.size(); j++) {
                                // articles is read again for every entry. If it becomes null
                                // during the loop the method stops with false and keeps the counts
                                // set so far.
                                if (this.articles == null) {
                                    return false;
                                }
                                JsonObject articleJson = articleArray.get(j).getAsJsonObject();
                                Article article = this.articles.findArticleByRegion(articleJson.getAsJsonPrimitive("RegionId").getAsString());
                                if (article != null) {
                                    article.articleId = articleJson.getAsJsonPrimitive("ArticleId").getAsString();
                                    // A disabled feature stores zero instead of the server's
                                    // number, so an earlier count is cleared rather than kept.
                                    if (!commentsDisabled) {
                                        article.commentCount = articleJson.getAsJsonPrimitive("Comments").getAsInt();
                                    } else {
                                        article.commentCount = 0;
                                    }
                                    if (!likesDisabled) {
                                        article.setVotes(0, articleJson.getAsJsonPrimitive("LikeIt").getAsInt(),
                                                articleJson.getAsJsonPrimitive("HateIt").getAsInt());
                                    } else {
                                        article.setVotes(0, 0, 0);
                                    }
                                }
                            }
                        }
                        // True means the array was parsed, even if no article matched. A null or
                        // non-array response, or any failure, ends in false.
                        return true;
                    }
                } catch (Throwable th) {
                    // JSON without the expected members also throws inside the loop, and is logged
                    // here rather than propagated.
                    Timber.e(th);
                }
            }
        }
        return false;
    }

    /**
     * A completed issue always reports 100, whatever the counter holds.
     */
    public final int getProgress() {
        return isCompleted() ? 100 : this.progress.get();
    }

    /**
     * With cacheDir set the answer is always cacheDir, created when create is true. Otherwise the
     * issue directory is resolved under the data directory through getIssueDirectory's two
     * locations.
     */
    public final File getStorageDir(boolean create) {
        File file = this.cacheDir;
        if (file != null) {
            if (create) {
                file.mkdirs();
            }
            return this.cacheDir;
        }
        return getIssueDirectory(StorageUtils.getDataDirectory(create), create);
    }

    public final File getThumbnailFile() {
        return new File(getStorageDir(true), "thumbnail");
    }

    public final String localize(String str, Locale locale) {
        return getMetadata().formatDate(str, locale);
    }

    public final int getFlags() {
        return this.flags.get();
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void resetDownload() {
        cancelDownload();
    }

    /**
     * Active sets queued and busy; inactive keeps busy and clears queued. For flags 0x1 with
     * active true the result is 0x1101. A DownloadItemHolder is posted only while shouldNotify is
     * still true, then the flags are persisted and, in both cases, the action is stopped.
     */
    public void setDownloadActive(boolean active) {
        DownloadAction downloadAction = this.action;
        if (active) {
            Issue item = downloadAction.item;
            item.flags.set(item.getFlags() | 0x1000 | 0x100);
        } else {
            Issue item = downloadAction.item;
            item.flags.set((item.getFlags() | 0x100) & ~0x1000);
        }
        if (active) {
            Issue item = downloadAction.item;
            if (item.shouldNotify) {
                EventBus.INSTANCE.post(new DownloadItemHolder(item));
                downloadAction.item.shouldNotify = false;
            }
        }
        Issue item = downloadAction.item;
        MyLibraryItemDbAdapter.updateState(item.issueId, item.getFlags());
        downloadAction.stop();
    }

    public void setPaused(boolean paused) {
        this.action.tryStart(paused);
    }

    /**
     * The new zoom level is kept here at once, while the PageSaver task queued on the common
     * executor works with the same value later.
     */
    public final void setRenderScale(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        TaskExecutor.commonExecutor.execute(new PageSaver(this, zoomLevel));
    }

    public final File getSubDirectory(String str) {
        File file = new File(getCacheDirectory(), str);
        file.mkdirs();
        return file;
    }

    /**
     * A completed issue is forced to 100. The listener is called only when the value changes or
     * force is set. The first call that finds the issue complete stamps readDate and saves it as
     * the download date, which isRecent later compares against.
     */
    public final void setProgress(int progress, boolean force) {
        if (isCompleted()) {
            progress = 100;
        }
        if (progress != this.progress.get() || force) {
            this.progress.set(progress);
            ProgressListener progressListener = this.progressListener;
            if (progressListener != null) {
                progressListener.onProgress(this.progress.get());
            }
        }
        if (isCompleted() && this.readDate == null) {
            this.readDate = new Date();
            MyLibraryItemDbAdapter.updateDownloadDate(this);
        }
    }

    /**
     * Each part that fails its check has its file deleted, and both its own flag and completion
     * bit 1 are cleared. The PDF is checked on devices that support PDFs, and the zooms on those
     * that do not. updateFlags may then set bit 1 again and stores the result, and progress
     * restarts at 0.
     */
    public final void validateCache() {
        if (!isThumbnailValid()) {
            File thumbnailFile = getThumbnailFile();
            if (thumbnailFile.exists()) {
                thumbnailFile.delete();
            }
            this.flags.set(getFlags() & ~4 & ~1);
        }
        if (!isPagesValid()) {
            File pagesDir = getPagesDir();
            if (pagesDir.exists()) {
                pagesDir.delete();
            }
            this.flags.set(getFlags() & ~0x10 & ~1);
        }
        if (!isSmallPagesValid()) {
            File smallPagesDir = getSmallPagesDir();
            if (smallPagesDir.exists()) {
                smallPagesDir.delete();
            }
            this.flags.set(getFlags() & ~0x800 & ~1);
        }
        if (!isLayoutValid()) {
            File layoutFile = getLayoutFile();
            if (layoutFile.exists()) {
                layoutFile.delete();
            }
            this.flags.set(getFlags() & ~8 & ~1);
        }
        if (!PdfDocument.isPDFSupported()) {
            if (!isZoomValid()) {
                File zoomsDir = getZoomsDir();
                if (zoomsDir.exists()) {
                    zoomsDir.delete();
                }
                this.flags.set(getFlags() & ~0x20 & ~1);
            }
        } else if (!isPdfCached()) {
            File pdfFile = getPdfFile();
            if (pdfFile.exists()) {
                pdfFile.delete();
            }
            this.flags.set(getFlags() & ~0x80 & ~1);
        }
        updateFlags();
        this.progress.set(0);
    }

    /**
     * Bit 1 is set when every bit in capabilities is present. It is also set in two looser cases:
     * the capability bits equal capabilities without 0x200 and layout 0x8 (capabilities ^ 0x208)
     * while smart mode is off, or the thumbnail is present on an expired issue.
     */
    public final void updateFlags() {
        int currentFlags = getFlags();
        int required = this.capabilities;
        if ((currentFlags & required) != required) {
            // Worked: with PDF support capabilities is 0xadc, and 0xadc ^ 0x208 = 0x8d4. Flags
            // holding exactly 0x8d4 of the capability bits therefore complete a non-smart issue
            // without its layout.
            if ((getFlags() & this.capabilities) == (this.capabilities ^ 0x208) && !this.smartEnabled || (getFlags() & 4) == 4 && this.isExpired) {
                this.flags.set(getFlags() | 1);
            }
        } else {
            this.flags.set(getFlags() | 1);
        }
        // The table receives the flags without marked-for-sync bit 2, while the in-memory flags
        // keep it. Bit 1 is only ever set here, never cleared.
        MyLibraryItemDbAdapter.updateState(this.issueId, getFlags() & ~2);
    }

    public final boolean hasBeenRead() {
        return this.isRead || this.lastReadDate != null;
    }

    @Override
    public String getCid() {
        return getMetadata().getYear();
    }

    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public final boolean getEnableSmart() {
        return this.smartEnabled;
    }

    @Override
    public final String getExpungeVersion() {
        return this.expungeVersion;
    }

    @Override
    public final Date getIssueDate() {
        return getMetadata().getDate();
    }

    // The issue key carries the issue version at characters 18-19
    @Override
    public int getIssueVersion() {
        // A code shorter than 20 characters throws StringIndexOutOfBoundsException, non-digits
        // there throw NumberFormatException, and a null code a NullPointerException. fetchUrl
        // passes this value into its URL parameters.
        return Integer.parseInt(this.issueCode.substring(18, 20));
    }

    public int getNumber() {
        return this.number;
    }

    @Override
    public String getPreviewUrl() {
        return null;
    }

    @Override
    public final String getSchedule() {
        return this.schedule;
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    public String getShortTitle() {
        return this.shortTitle;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean hasSupplements() {
        return false;
    }

    @Override
    public final boolean isFree() {
        return false;
    }

    public void startDownload() {
        setDownloadActive(true);
    }

    // Columns of my_library_items as MyLibraryCatalog reads them, and the state the reader keeps.
    public long rowId;
    public String language;
    public int pagesCount;
    public String parentName;
    public String country;
    public final List<String> licenseUrls = new ArrayList<>();
    public int currentPage = 1;
    public int currentPageNumber;
    public String certificate;
    public long lastOpenTime;
    public boolean advice;
    public boolean rightToLeft;
    public long messageId;
    public long sentTime;
    public long messageDate;
    public Date downloadDate;
    public Date expirationDate;
    public Date expiration;
    public boolean preventCleanup;
    public boolean exemptFromCleanup;
    public int soundDisabled;
    public int languageSupport = -1;
    public int layoutVersion;
    public boolean opened;
    public boolean smartflowDisabled;
    public boolean bookmarksRestricted;
    public boolean pagePrintingDisabled;
    public boolean articlePrintingDisabled;
    public boolean articleEmailSharingDisabled;
    public boolean diggitDisabled;
    public boolean deliciousDisabled;
    public boolean facebookDisabled;
    public boolean twitterDisabled;
    public boolean livejournalDisabled;
    public boolean wordpressDisabled;
    public boolean evernoteDisabled;
    public boolean instapaperDisabled;
    public boolean onenoteDisabled;
    public boolean translationDisabled;
    public boolean translationDisabledByPublisher;
    public boolean copyArticleDisabled;
    public boolean voteDisabled;
    public int encType;
    public String supplementName;
    public String parentCid;
    public int disabledFeatures;
    public String additionalRawData;
    public int width;
    public int height;
    public Publication.PublicationKind publicationKind;
    public File baseDir;
    public boolean sampleContent;
    public boolean renewError;
    public boolean isPrivate;
    public boolean isPreloaded;
    public boolean isCached;
    public boolean isScheduled;
    public boolean favorite;
    public boolean updated;
    public boolean deleted;
    public int openCount;
    public int revision;
    public int kind;
    public long id;
    public String password;
    public String newsName;
    public String thumbUrl;
    public String rawValue;
    public Object parsedValue;
    public Object libraryStats;
    public Object restriction;
    public Object pendingUpdate;
    public IssueData layout;
    public IssueData data2;
    public IssuePage page;
    public String section;
    public String sectionName;
    public String previewUrl;
    public String previewUri;
    public boolean subscriptionFlag;
    public boolean flag;
    public boolean activeFlag;
    public boolean flagged;
    public boolean editing;
    public boolean paused;
    public boolean expired;
    public boolean purchasable;
    public boolean transferable;
    private boolean updatePending;

    /**
     * A zero or negative width falls back to pageCount, and getHeight likewise falls back to
     * sortOrder.
     */
    public int getWidth() {
        return width > 0 ? width : pageCount;
    }

    public int getHeight() {
        return height > 0 ? height : sortOrder;
    }

    /** The issue's metadata (code, title, cid) as the article parser hands it to each article. */
    public app.issue.Issue buildIssue() {
        return getMetadata();
    }

    /** The archive the media regions' descriptions (media_<id>.xml) are read from: the layout archive. */
    public File getMediaContext() {
        return getLayoutFile();
    }

    /** The issue date as the trackers send it (yyyyMMdd; empty without a date). */
    public String getIssueDateString() {
        Date issueDate = getIssueDate();
        return issueDate != null ? new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(issueDate) : "";
    }

    /** The ISO code of the issue's language (the library row's language code). */
    public String getLanguageIso() {
        loadLanguage();
        return language;
    }

    /** The issue's language for its articles: the library row's language, which Issue keeps as displayName (null when unknown). */
    public void loadLanguage() {
        // Only fills an unset language, so the first value copied from displayName stays even if
        // displayName changes later.
        if (language == null) {
            language = displayName;
        }
    }

    public app.issue.Issue getIssue() {
        return getMetadata();
    }

    public boolean isDownloading() {
        return isBusy();
    }

    public boolean isLoading() {
        return isBusy();
    }

    public boolean isDownloadScheduled() {
        return isInQueue();
    }

    /** A download was asked for (marked for sync) but is not running. */
    public boolean hasPendingDownload() {
        return isMarkedForSync() && !isBusy() && !isCompleted();
    }

    public void resumeDownload() {
        setPaused(false);
    }

    /**
     * Forwards force to the action's tryStart, as setPaused does with its flag and resumeDownload
     * with false.
     */
    public void start(boolean force) {
        action.tryStart(force);
    }

    public boolean isReady() {
        return isCompleted();
    }

    public boolean isPdf() {
        return hasPdfFlag();
    }

    public boolean hasNetworkAccess() {
        return !isCompleted();
    }

    /** Has an expiry of its own: the library table stores 1 January 2100 for "never". */
    public boolean isTimeLimited() {
        // A null date counts as not time-limited, as does any date at or after the constant.
        return date != null && date.getTime() < 4102358400000L;
    }

    public boolean isUpdatePending() {
        return updatePending;
    }

    public void setUpdatePending(boolean pending) {
        updatePending = pending;
    }

    public boolean hasPendingChanges() {
        return opened || updatePending;
    }

    public File getFile() {
        return getStorageDir(false);
    }

    public File getSubFolder(String name) {
        return getSubDirectory(name);
    }

    public String getCoverPath() {
        return getThumbnailFile().getAbsolutePath();
    }

    /** The layout of the issue, read from its files (or the pages table) on a worker thread. */
    public Single<IssueData> loadState(boolean reload) {
        return loadArticles(reload);
    }

    public void updateLastOpened() {
        lastOpenTime = System.currentTimeMillis();
        openCount++;
    }

    /**
     * Repeats getProgress to the listener without changing anything, so a completed issue reports
     * 100.
     */
    public void notifyStateChanged() {
        ProgressListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(getProgress());
        }
    }

    /**
     * Drops the pending update without applying it here. hasPendingChanges then depends only on
     * opened.
     */
    public void applyPendingUpdate() {
        pendingUpdate = null;
        updatePending = false;
    }

    /** A library item found again on the server starts over as new: not opened, no progress. */
    public void prepareNew() {
        opened = false;
        deleted = false;
        progress.set(0);
    }

    public File getPagesDirectory() {
        return getPagesDir();
    }

    public File getDirectory(String name) {
        return getSubDirectory(name);
    }

    /** The downloaded layout archive (a zip of the issue's XML and media). */
    public File getContentArchive() {
        return getLayoutFile();
    }

    public Long getMid() {
        return getPublishedAt();
    }

    /** Right-to-left issues ("special") are laid out and paged in reverse. */
    public boolean isSpecialIssue() {
        return isSpecial || rightToLeft;
    }

    public boolean isRightToLeft() {
        return isSpecialIssue();
    }

    public boolean isDeleted() {
        return deleted;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setCurrentPage(int pageNumber) {
        currentPage = pageNumber;
        currentPageNumber = pageNumber;
        zoomLevel = pageNumber;
    }

    public Issue setListener(ProgressListener progressListener) {
        return watch(progressListener);
    }

    public final File getThumbnailFileWithSize(boolean highQuality, int pageNumber, int height) {
        return getThumbnailImageFile(highQuality, pageNumber, height);
    }

    public final int getState() {
        return state;
    }

    public Issue() {
    }

    /** The order screen's names: a deleted or expired library item counts as removed, */
    public boolean isRemoved() {
        return deleted || isExpired;
    }

    /** and one that is busy (its files still on the server) as in the cloud. */
    public boolean isInCloud() {
        return isBusy();
    }
}
