/*
 * Models an Issue backed by files already on the device. The constructor sets the cache location
 * and starting flags, validates the cache, then parses a queue XML file named after publishedAt.
 * One listener is wired per child element, and each writes straight into this object's fields.
 * After a successful parse it stores the counted pages in number and sets every allow flag. Path
 * helpers derive the layout, pages and document locations under the storage directory.
 * loadArticles loads article data lazily through CacheLoader.
 */
package app.download;

import analytics.CacheTtlListener;
import analytics.DownloadTrackListener;
import analytics.ReadTrackListener;
import analytics.TrackingUrlListener;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;
import app.core.MutableRef;
import app.issue.ElementTextHandler;
import app.issue.IssueData;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import timber.log.Timber;
import java.io.FileInputStream;
import java.io.IOException;
import org.xml.sax.SAXException;

public final class LocalIssue extends Issue
{
    // A local issue starts complete; validateCache then drops what is missing on disk.
    public final int defaultFlags = capabilities | 1;
    /**
     * This is set to 1 only after a successful parse, so it stays 0 when the XML is missing or
     * malformed.
     */
    public int accessLevel;
    /**
     * These are declared without initializers, so all stay false unless parsing completes.
     */
    public boolean allowPrint, allowShare, allowCopy, allowTranslate, allowListen, allowBookmark, allowSave,
            allowEmail, allowSearch, allowZoom, allowTextView, allowPageView, allowArticleView, allowOffline;

    /**
     * path becomes the cache directory, and publicationId names both the queue XML and the issue
     * folders.
     */
    public LocalIssue(String path, long publicationId)
    {
        cacheDir = new File(path);
        publishedAt = publicationId;
        offline = true;

        // Flags must be set before validateCache runs, because setting them afterwards would
        // overwrite the bits it clears.
        flags.set(defaultFlags);

        validateCache();

        // read XML and populate data from it
        File inputFile = new File(getStorageDir(true), "queue/" + this.publishedAt + ".xml");
        // try-with-resources closes the stream whether parsing succeeds or throws.
        try (FileInputStream is = new FileInputStream(inputFile))
        {

            // build XML parser
            final MutableRef<Integer> pagesNumber = new MutableRef(0);
            // The name is "m" plus publishedAt, so publishedAt 42 expects root element "m42".
            RootElement root = new RootElement("m" + this.publishedAt);
            // IssueIdBinder kind 1 stores the text as issueCode.
            root.getChild("issue-id").setEndTextElementListener(new IssueIdBinder(this, 1));
            root.getChild("title").setEndTextElementListener(new TitleBinder(this));
            root.getChild("enable-smart").setEndTextElementListener(new SmartBinder(this));
            root.getChild("parent-name").setEndTextElementListener(new TrackingUrlListener(this, 1));
            root.getChild("country").setEndTextElementListener(new DownloadTrackListener(this, 1));
            root.getChild("language").setEndTextElementListener(new ReadTrackListener(this, 1));
            root.getChild("smartflow-disabled").setEndTextElementListener(new CacheTtlListener(this, 1));
            // The Certificate element's text goes into previewUrl.
            root.getChild("Certificate").setEndTextElementListener(new ThirdBinder(this));
            // EncryptionType is parsed as an int into state.
            root.getChild("EncryptionType").setEndTextElementListener(new IntBinder(this, 0));

            Element docInfo = root.getChild("DocumentInfo");
            // IsRightToLeft sets isSpecial, and only the exact text "true" gives true.
            docInfo.getChild("IsRightToLeft").setEndTextElementListener(new BooleanBinder(this, 0));
            docInfo.getChild("Pages").getChild("Page").setEndTextElementListener(new ElementTextHandler(pagesNumber, 1));

            // parse and use it
            Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());

            // If parsing throws, this line is skipped and number keeps its earlier value.
            this.number = pagesNumber.value;

            // The access values below are reached only when parsing finished without an exception.
            this.accessLevel = 1;
            this.allowPrint = true;
            this.editing = true;
            this.allowShare = true;
            this.purchasable = true;
            this.allowCopy = true;
            this.allowTranslate = true;
            this.transferable = true;
            this.allowListen = true;
            this.allowBookmark = true;
            this.allowSave = true;
            this.allowEmail = true;
            this.allowSearch = true;
            this.allowZoom = true;
            this.allowTextView = true;
            this.allowPageView = true;
            this.allowArticleView = true;
            this.allowOffline = true;
        }
        catch (SAXException | IOException e)
        {
            // Errors are only logged, so the object is still built with whatever fields the parse
            // filled before failing.
            Timber.e(e);
        }
    }

    public File getLayoutFile()
    {
        // For publishedAt 42 this gives issues/42/layout under the storage directory.
        return new File(getStorageDir(true), "issues/" + publishedAt + "/layout");
    }

    public File getPagesDir()
    {
        return new File(getStorageDir(true), "issues/" + publishedAt + "/pages");
    }

    public File getPdfFile()
    {
        // For publishedAt 42 this gives issues/42/42.pdn.
        return new File(getStorageDir(true), "issues/" + publishedAt + "/" + publishedAt + ".pdn");
    }

    public Single<IssueData> loadArticles(boolean refresh)
    {
        // refresh true forces a reload even when articles are cached. The loading work runs on the
        // computation scheduler once the Single is subscribed.
        return Single.fromCallable(new CacheLoader(this, refresh))
                .subscribeOn(Schedulers.computation());
    }
}
