/*
 * Sets isEditing on the Issue held in a MutableRef when an element's text ends. It does nothing
 * while the holder is empty.
 */
package app.download;

import android.sax.EndTextElementListener;

import app.core.MutableRef;

public final class FlagBinder implements EndTextElementListener
{
    public final MutableRef holder;

    public FlagBinder(MutableRef target)
    {
        holder = target;
    }

    public void end(String body)
    {
        Issue item = (Issue) holder.value;
        if (item != null)
        {
            // Only the text "1" gives true.
            item.isEditing = "1".equals(body);
        }
    }
}
