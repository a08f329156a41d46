/*
 * Models one document as a library item: it keeps the publication's Document model plus a JSON
 * copy in language, and derives keys, counts and URLs from that model. Download state lives in the
 * inherited flag word, which setDownloadActive, cancelDownload, setPaused and finishDownload
 * change and then persist through MyLibraryItemDbAdapter. Metadata is a lazily built DocumentInfo,
 * and open drops the item's database row and schedules DocumentSaveTask to delete its stored data.
 */
package document.items;

import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.text.TextUtils;

import bus.EventBus;

import app.callbacks3.ViewTaskCallable;

import app.core.NetworkUtils;
import app.core.TaskExecutor;

import app.di2.AppContainer;

import app.download.Issue;

import app.download3.DownloadItemHolder;

import catalog.Publication;

import app.issue.IssueData;

import app.mylibrary.MyLibraryItemDbAdapter;

import com.evsanor.pressreader.android.publications.model.Document;

import io.reactivex.internal.operators.single.SingleFromCallable;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import com.squareup.moshi.Moshi;

import settings.UserSettings;

import io.reactivex.Single;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DocumentItem
        extends Issue {

    /**
     * Kotlin's lazy runs the factory once, on the first getValue, and returns that same
     * DocumentInfo afterwards.
     */
    public final Lazy infoLazy = LazyKt.lazy(new DocumentInfoFactory(this));

    public Document document;

    public DocumentItem(Document document) {
        titleInfo = Publication.PublicationKind.Document;
        this.document = document;
        Moshi.Builder builder = new Moshi.Builder();
        // Serialising here means both constructors leave the JSON form of the model in language.
        language = builder.build().adapter(Document.class).toJson(document);
        capabilities = 132;
        state = 0;

    }

    public DocumentItem(String json) {
        super();
        titleInfo = Publication.PublicationKind.Document;
        language = json;
        capabilities = 132;
        try {
            // A null json, or JSON that parses to null, throws a plain Exception that the
            // IOException catch below does not take, so it leaves the constructor.
            if (json == null) throw sneakyThrow(new Exception("Null value"));
            Moshi.Builder builder = new Moshi.Builder();
            Document parsed = builder.build().adapter(Document.class).fromJson(json);
            if (parsed == null) throw sneakyThrow(new Exception("Null value"));
            document = parsed;
        } catch (IOException e) {
            Timber.Forest logger = Timber.Forest;
            logger.tag("MyLibraryDocumentItem");
            logger.d(e);
        }

        state = 0;
    }

    public Document getDocument() {
        return document;
    }

    @Override
    public app.issue.Issue getMetadata() {
        return (app.issue.Issue) infoLazy.getValue();
    }

    public String getArchiveDirectory() {
        return "";
    }

    public String getArchiveURL() {
        return "";
    }

    @Override
    public String getCid() {
        return getDocument().getId().toString();
    }

    @Override
    public Long getPublishedAt() {
        Object id = getDocument().getId();
        // Joins the decimal id (its hash code when the id is not an Integer) and the owner id, 0
        // when absent, then parses the text: id 42 and owner 7 give "427", so 427. Text beyond
        // Long's range makes parseLong throw NumberFormatException.
        String idDigits = "" + (id instanceof Integer ? (Integer) id : Integer.valueOf(getDocument().getId().hashCode())) + (getDocument().getOwnerId() != null ? getDocument().getOwnerId() : 0L);
        return Long.parseLong(idDigits);
    }

    @Override
    public String getIssueKey() {
        return "doc_id_" + getDocument().getId();
    }

    @Override
    public int getIssueVersion() {
        return 0;
    }

    @Override
    public String getServiceName() {
        return "";
    }

    @Override
    public String getTitle() {
        return getDocument().getTitle();
    }

    @Override
    public Issue setListener(ProgressListener listener) { this.progressListener = listener; return this; }

    @Override
    public void clearListener() { this.progressListener = null; }
    @Override
    public void resetDownload() { this.cancelDownload(); }

    @Override
    public void open() {
        // Ends any sync and cancels a queued download, then removes the library row before the
        // deletion of pages, stats, archive and cache runs on the common executor.
        if (isMarkedForSync()) {
            finishDownload();
        }
        AppContainer.getInstance().getDownloadManager().cancel(this);
        MyLibraryItemDbAdapter.deleteItem(this);
        TaskExecutor.commonExecutor.execute(new DocumentSaveTask(this, this));
    }

    @Override
    public int getNumber() {
       // Zero means not yet computed, so a document whose count really is 0 is scanned again on
       // every call.
       if (number == 0) {
           List<Document.Format> formats = getDocument().getFormats();
           Document.Format format = null;
           if (formats != null) {
               Iterator<Document.Format> iterator = formats.iterator();
               // first format that does not have an empty page list
               while (true) {
                   // A null format or a format with null pages also ends the search; only
                   // existing, empty page lists are skipped. Formats with 0 and 5 pages give 5,
                   // while a non-null list holding no other format throws here.
                   if (!iterator.hasNext()) {
                       throw new NoSuchElementException("Collection contains no element matching the predicate.");
                   }
                   format = iterator.next();
                   if (!(format != null && format.getPages() != null && format.getPages().size() == 0)) {
                       break;
                   }
               }
           }
           number = (format != null && format.getPages() != null) ?  format.getPages().size() : 0;
       }
        return number;
    }

    @Override
    public int getPageCount() {
        return (document.getThumbnail() != null && document.getThumbnail().getWidth() != null) ?
                document.getThumbnail().getWidth() : 0;
    }

    @Override
    public void setDownloadActive(boolean active)
    {
        if (active) {
            flags.set(getFlags() | 0x1000 | 0x100);
        } else {
            // Precedence makes this (flags & ~0x1000) | 0x100, so 0x1000 is cleared but 0x100
            // stays set: 0x1100 becomes 0x0100.
            flags.set(getFlags() & ~0x1000 | 0x100);
        }
        if (active) {
            EventBus.defaultBus.post(new DownloadItemHolder(this));
        }
        // Flags are written before finishDownload, which may clear bit 2 and write them again.
        MyLibraryItemDbAdapter.updateState(issueId, getFlags());
        finishDownload();
    }

    @Override
    public void cancelDownload() {
        // Unlike deactivation, cancelling clears both 0x1000 and 0x100; setPaused may then set
        // them again through setDownloadActive when the Wi-Fi-only rule applies.
        flags.set(getFlags() & ~0x1000 & ~0x100);
        MyLibraryItemDbAdapter.updateState(issueId, getFlags());
        setPaused(true);
    }

    @Override
    public int getSortOrder() {
        return (document.getThumbnail() != null && document.getThumbnail().getHeight() != null) ?
                document.getThumbnail().getHeight() : 0;
    }

    @Override
    public boolean isSpecialIssue() {
        return "RTL".equals(document.getReadingDirection());
    }

    @Override
    public String fetchUrl(int page) {
        final UserSettings smartFlowConfig = UserSettings.getHolder().getValue();
        final String userKey = smartFlowConfig != null ? smartFlowConfig.imageServerUrl : null;
        if (!TextUtils.isEmpty(userKey)) {
            return String.format("%s%s", userKey, document.getThumbnail() != null ?
                    document.getThumbnail().getImageId() : null);
        } else {
            return null;
        }
    }

    @Override
    public void setPaused(boolean paused) {
        // Acts only on items neither busy nor marked for sync; a completed item is handled only
        // when paused is true, as cancelDownload passes.
        if (!isBusy() && !isMarkedForSync() && (!isCompleted() || paused)) {
            // A visible item off Wi-Fi under a Wi-Fi-only server config goes through
            // setDownloadActive(true) instead of getting bit 2.
            if (!isHidden && !NetworkUtils.isOnWifi() && AppContainer.getInstance().getServerConfig().isWifiOnly()) {
                setDownloadActive(true);
            } else {
                flags.set(getFlags() | 2);
            }
            AppContainer.getInstance().pressProvider.add(issueId);
        }
    }

    @Override
    public void finishDownload() {
        if (!isMarkedForSync()) return;
        progressListener = null;
        AppContainer.getInstance().pressProvider.remove(issueId);
        // -3 is ~2 in two's complement, so only bit 2 is cleared: 0x0102 becomes 0x0100.
        flags.set(getFlags() & -3);
        MyLibraryItemDbAdapter.updateState(issueId, getFlags());
    }

    @Override
    public Single<IssueData> loadArticles(boolean reload)
    {
        ViewTaskCallable callable = new ViewTaskCallable(this, 1);
       return new SingleFromCallable<>(callable).subscribeOn(Schedulers.computation());
    }

    @Override
    public void startDownload() {
        setDownloadActive(true);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
