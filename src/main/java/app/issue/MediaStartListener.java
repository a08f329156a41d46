/*
 * Puts a new MediaItem on the shared builder each time the media element opens, so the listeners
 * that follow fill a fresh item.
 */
package app.issue;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class MediaStartListener implements StartElementListener
{
    public final MediaItem.MediaItemBuilder parent;

    public MediaStartListener(MediaItem.MediaItemBuilder mediaItemBuilder) {
        this.parent = mediaItemBuilder;
    }

    @Override
    public final void start(Attributes attributes) {
        parent.item = new MediaItem();
    }

}
