/*
 * SAX end-text listener whose kind picks both the target and the action. Kind 0 sets a held
 * Issue's isDownloaded, kind 1 parses a date into a held IssueDateInfo, and any other kind queues
 * the text on a downloader's word-index task.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.content.IssueApi;
import app.core.MutableRef;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import java.text.ParseException;
import timber.log.Timber;

public final class ElementBinder implements EndTextElementListener
{
    public final Object target;
    public final int kind;

    public ElementBinder(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    public void end(String body)
    {
        switch (kind)
        {
            case 0:
                MutableRef<Issue> ref = (MutableRef<Issue>) target;
                Issue item = ref.value;
                // An empty holder drops the text.
                if (item != null)
                {
                    // Only "1" marks the item downloaded, while "0", "true" or an empty body give
                    // false.
                    item.isDownloaded = "1".equals(body);
                }
                break;

            case 1:
                MutableRef<IssueDateInfo> dbl = (MutableRef<IssueDateInfo>) target;
                try
                {
                    // dbl.value must already hold an IssueDateInfo. A parse failure is logged and
                    // leaves the previous date in place.
                    dbl.value.date = IssueApi.createDateFormat().parse(body);
                }
                catch (ParseException e)
                {
                    Timber.e(e);
                }
                break;

            default:
                LibraryItemDownloader dl = (LibraryItemDownloader) target;
                // Each element ending adds its text to pending, and duplicates are not filtered
                // here.
                dl.wordIndexTask.pending.add(body);
                break;
        }
    }
}
