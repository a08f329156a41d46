/*
 * When the enclosing element ends, reads a second XML document from the same zip file and routes
 * its root/view/mainPanel/panel starts to an ElementStartListener. It then loads the current
 * item's thumbnail.
 */
package app.issue;

import android.sax.EndElementListener;
import android.sax.RootElement;

import app.issue.MediaItem.MediaItemBuilder;

import java.io.File;

public final
class MediaDocEndListener implements EndElementListener {

    public final MediaItemBuilder builder;
    public final File file;

    public MediaDocEndListener(MediaItemBuilder builder, File file) {
        super();
        this.builder = builder;
        this.file = file;
    }

    @Override
    public final void end() {
        MediaItemBuilder builder = this.builder;
        File file = this.file;

        RootElement root;
        root = new RootElement("root");
        root.getChild("view")
            .getChild("mainPanel")
            .getChild("panel")
            .setStartElementListener(new ElementStartListener(builder, file, 0));

        // A caption "intro" gives "media_intro.xml". parseZip logs its failures, so the thumbnail
        // still loads when the entry is missing.
        String fileName = "media_" + builder.item.caption + ".xml";
        builder.parseZip(file, fileName, root);
        MediaItem.loadThumbnail(builder.item);
    }
}
