/*
 * On the start of a media element, records its type, version and id on the shared builder. It then
 * downloads the matching metadata XML over HTTP and parses it with android.sax listeners that feed
 * the same builder. The end of that document's root runs MediaItemEndListener, which loads the
 * thumbnail and adds the item, so one start element adds at most one item. Download and parse
 * failures are logged, not thrown.
 */
package app.issue;

import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import app.issue.MediaItem.MediaItemBuilder;
import app.issue.MediaItem.MediaType;
import logging.Logger2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xml.sax.Attributes;

public final class MediaInfoListener implements StartElementListener {

    public final MediaItemBuilder builder;

    public MediaInfoListener(MediaItemBuilder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public final void start(Attributes attributes) {
        MediaItemBuilder builder = this.builder;


        builder.item.mediaType = MediaType.parse(attributes.getValue("type"));
        builder.version = attributes.getValue("version");
        builder.id = attributes.getValue("id");
        // An id "42" and version "3" give "42_3.xml/", which loadThumbnail later joins with the
        // thumbnail name to find the image.
        builder.item.xmlPrefix = builder.id + "_" + builder.version + ".xml/";
        String urlString = "http://download.media.example/mediaservice/" + builder.id + "_" + builder.version + ".xml";
        try {
            URL url = new URL(urlString);
            InputStream inputStream = new BufferedInputStream(url.openStream());
            RootElement rootMd = new RootElement("root");
            // All handlers are attached before parsing starts, and each gets the builder so the
            // parsed text lands on the same item.
            rootMd.getChild("thumbnail").setEndTextElementListener(new ArticleItemListener(builder, 0));
            rootMd.getChild("files").getChild("file").setEndTextElementListener(new ArticleListListener(builder, 0));
            rootMd.getChild("file").setEndTextElementListener(new ElementTextListener(builder, urlString, 0));
            rootMd.getChild("url").setEndTextElementListener(new ArticleLinkListener(builder, 0));
            rootMd.setEndElementListener(new MediaItemEndListener(builder));
            try {
                // Parse errors are logged; the finally block closes the stream whether or not
                // parsing succeeded.
                Xml.parse(inputStream, Xml.Encoding.UTF_8, rootMd.getContentHandler());
            } catch (Exception e) {
                Logger2.log(e);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.log(e);
                }
            }

        } catch (Exception e) {
            Logger2.log(e);
        }
    }
}
