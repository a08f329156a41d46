/*
 * Stores the text of its element in the owning request's limitInfo when the element ends; start
 * does nothing.
 */
package app.content;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

public final class ContentTextListener implements TextElementListener {
    public final void start(Attributes attributes) {}

    public final void end(String text) {
        owner.limitInfo = text;
    }

    public ContentTextListener(NdRequest request)  {
        this.owner = request;
    }

    public final NdRequest owner;
}
