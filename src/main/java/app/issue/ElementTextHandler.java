/*
 * Handles SAX end-of-text events. Mode 0 parses a picture region's rect text into the
 * MediaParser's current media. Other modes add one to an Integer counter held in a MutableRef.
 */
package app.issue;

import android.sax.EndTextElementListener;

import app.core.MutableRef;

public final class ElementTextHandler implements EndTextElementListener
{
    public final int mode;
    public final Object target;

    public ElementTextHandler(Object target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void end(String string)
    {
        switch (mode)
        {
            case 0:
            {
                ArticleMedia.MediaParser owner = (ArticleMedia.MediaParser) target;
                owner.media.rect = LayoutRect.parse(string);
                break;
            }
            default:
            {
                MutableRef ref = (MutableRef) target;
                // ref.value must already hold an Integer; a null value throws when it is unboxed.
                ref.value = ((Integer) ref.value).intValue() + 1;
                break;
            }
        }
    }
}
