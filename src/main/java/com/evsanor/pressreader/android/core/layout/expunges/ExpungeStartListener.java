/*
 * Builds an Expunge from an Expunge element's attributes when the element starts. It tags the
 * expunge with the issue id and the enclosing Page's number, puts it in the shared holder for the
 * Rect text that follows, and appends it to the parser's list.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.StartElementListener;

import app.core.MutableRef;
import app.download.Issue;

import org.xml.sax.Attributes;

public final class ExpungeStartListener implements StartElementListener {
    public final ExpungeParser parser;
    public final MutableRef expungeHolder;
    public final Issue libraryItem;
    public final MutableRef pageHolder;

    public ExpungeStartListener(final ExpungeParser parser, final MutableRef expungeHolder, final Issue libraryItem, final MutableRef pageHolder) {
        this.parser = parser;
        this.expungeHolder = expungeHolder;
        this.libraryItem = libraryItem;
        this.pageHolder = pageHolder;
    }

    @Override
    public void start(final Attributes attributes) {
        Expunge expunge = new Expunge();
        expungeHolder.value = expunge;
        expunge.libraryItemId = libraryItem.issueId;
        // pageHolder must already hold an Integer from the enclosing Page; null would fail on
        // unboxing.
        expunge.pageNumber = (Integer) pageHolder.value;
        expunge.label = attributes.getValue("Label");
        // A missing or non-numeric attribute makes parseInt throw, and the expunge is then not
        // added.
        expunge.labelOrientation = Integer.parseInt(attributes.getValue("LabelOrientation"));
        expunge.fontName = attributes.getValue("FontName");
        expunge.fontSize = Integer.parseInt(attributes.getValue("FontSize"));
        // Colors arrive without alpha; force them opaque
        expunge.fontColor = Integer.parseInt(attributes.getValue("FontColor")) | 0xff000000;
        // valueOf needs the exact, case-sensitive constant name, such as Solid, and throws on any
        // other text.
        expunge.borderStyle = Expunge.BorderStyle.valueOf(attributes.getValue("BorderStyle"));
        expunge.borderThickness = Expunge.BorderThickness.valueOf(attributes.getValue("BorderThickness"));
        expunge.borderColor = Integer.parseInt(attributes.getValue("BorderColor")) | 0xff000000;
        expunge.fillColor = Integer.parseInt(attributes.getValue("FillColor")) | 0xff000000;
        parser.expunges.add(expunge);
    }
}
