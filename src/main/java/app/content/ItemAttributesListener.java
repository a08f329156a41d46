/*
 * Appends an IssueAttributes built from each start tag's attributes to the caller's list, so the
 * list keeps document order.
 */
package app.content;

import android.sax.StartElementListener;

import app.ads2.IssueAttributes;

import java.util.List;

import org.xml.sax.Attributes;

public final class ItemAttributesListener implements StartElementListener {
    public final void start(Attributes currentAttributes) {
        items.add(new IssueAttributes(currentAttributes));
    }

    public ItemAttributesListener(List items) {
        this.items = items;
    }

    public final List items;
}
