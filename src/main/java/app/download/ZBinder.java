/*
 * Copies an element's text into languageCode of the Issue held in a MutableRef. It does nothing
 * while the holder is empty.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;

public final class ZBinder implements EndTextElementListener
{
    public final MutableRef holder;

    public ZBinder(MutableRef target)
    {
        holder = target;
    }

    public void end(String body)
    {
        Issue item = (Issue) holder.value;
        if (item != null)
        {
            item.languageCode = body;
        }
    }
}
