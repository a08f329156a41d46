/*
 * Attaches SAX listeners to an XML tree. Each Page records its page number. Each Expunge under a
 * Page becomes an Expunge added to the shared list, and each Rect's text adds a rectangle to the
 * current expunge. When the root closes, the collected list is saved.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.Element;

import app.core.MutableRef;
import app.download.Issue;

import java.util.ArrayList;

public final class ExpungeParser {
    public ArrayList expunges;

    public ExpungeParser(final Issue libraryItem, final Element root) {
        expunges = new ArrayList<>();

        // Because saving is registered on the root's end, it runs only after every nested Page and
        // Expunge has been read.
        root.setEndElementListener(new ExpungeSaver(this, libraryItem));

        // These holders pass the current page number and the current expunge between listeners,
        // relying on each start event firing before its children.
        final MutableRef pageHolder = new MutableRef<>();
        final MutableRef expungeHolder = new MutableRef<>();
        final Element pageElement = root.getChild("http://tempuri.org/", "Page");
        pageElement.setStartElementListener(new PageNumberListener(pageHolder));
        final Element expungeElement = pageElement.getChild("http://tempuri.org/", "Expunge");
        expungeElement.setStartElementListener(new ExpungeStartListener(this, expungeHolder, libraryItem, pageHolder));

        final Element rectElement = expungeElement.getChild("http://tempuri.org/", "Rect");
        rectElement.setEndTextElementListener(new TextValueListener(expungeHolder, 0));
    }
}
