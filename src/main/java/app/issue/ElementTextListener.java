/*
 * Handles SAX end-of-text events in two modes. Mode 0 builds a media item's videoUrl from a base
 * passed as argument plus the element text. Other modes put the text into a map under the key held
 * in a MutableRef.
 */
package app.issue;

import android.sax.EndTextElementListener;

import java.util.Map;

import app.core.MutableRef;

public final class ElementTextListener implements EndTextElementListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public ElementTextListener(final Object target, final Object argument, final int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void end(final String text) {
        switch (this.mode) {
            case 0: {
                final MediaItem.MediaItemBuilder target = (MediaItem.MediaItemBuilder) this.target;
                // Example: argument "base" and text "clip.mp4" give "base/clip.mp4". The slash is
                // always inserted.
                target.item.videoUrl = (String) this.argument + "/" + text;
                return;
            }
            default: {
                // stores the element text under the key of the current attribute
                final Map result = (Map) this.target;
                final MutableRef currentAttribute = (MutableRef) this.argument;
                result.put(currentAttribute.value, text);
                return;
            }
        }
    }
}
