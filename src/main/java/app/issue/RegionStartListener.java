/*
 * Handles SAX start-of-element events. Mode 0 starts a new picture region in an
 * ArticleMedia.MediaParser from its regionguid and id attributes. Other modes append a CaptionText
 * built from the text attribute to the target list.
 */
package app.issue;

import android.sax.StartElementListener;

import java.util.List;
import java.util.UUID;

import org.xml.sax.Attributes;

public final class RegionStartListener implements StartElementListener
{
    public final int mode;
    public final Object target;

    public RegionStartListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void start(final Attributes attributes) {
        switch (this.mode) {
            case 0: {
                final ArticleMedia.MediaParser parser = (ArticleMedia.MediaParser) this.target;
                (parser.media = new ArticleMedia()).regionGuid = UUID.fromString(attributes.getValue("regionguid"));
                // UUID.fromString and Long.parseLong throw on a missing or malformed attribute.
                // When that happens, media has already been replaced but has no id or article set.
                parser.media.id = Long.parseLong(attributes.getValue("id"));
                parser.media.article = parser.article;
                break;
            }
            default: {
                ((List) this.target).add(new CaptionText(attributes.getValue("text")));
                break;
            }
        }
    }
}
