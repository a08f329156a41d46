/*
 * SAX end-text listener over a MutableRef whose kind picks the action. Kind 0 sets
 * commentsDisabled on the held Issue, kinds 1 and 2 replace the held value with the text, and any
 * other kind parses a date into the held IssueDateInfo.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.content.IssueApi;
import app.core.MutableRef;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import java.text.ParseException;
import timber.log.Timber;

public final class ValueBinder implements EndTextElementListener
{
    public final MutableRef holder;
    public final int kind;

    public ValueBinder(MutableRef holder, int kind)
    {
        this.kind = kind;
        this.holder = holder;
    }

    public void end(String body)
    {
        Issue item;

        switch (kind)
        {
            case 0:
                item = (Issue) holder.value;
                // An empty holder drops the text.
                if (item != null)
                {
                    // Only "1" disables comments, while any other text enables them.
                    item.commentsDisabled = "1".equals(body);
                }
                break;

            case 1:
                // Kinds 1 and 2 act the same way, so repeated elements leave the holder with the
                // last text.
                holder.value = body;
                break;

            case 2:
                holder.value = body;
                break;

            default:
                // The holder must already hold an IssueDateInfo. A parse failure is logged and
                // leaves the previous date in place.
                IssueDateInfo dbl = (IssueDateInfo) holder.value;
                try
                {
                    dbl.date = IssueApi.createDateFormat().parse(body);
                }
                catch (ParseException e)
                {
                    Timber.e(e);
                }
                break;
        }
    }
}
