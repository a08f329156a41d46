/*
 * Holds one expunge, a labelled and filled area on an issue page that may have a border, built
 * from one or more rectangles; it is parsed from XML, stored in and loaded from the database, and
 * then drawn.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import app.issue.LayoutRect;

import java.util.ArrayList;
import java.util.List;

public final class Expunge {
    public long libraryItemId;
    public int pageNumber;
    public String label;
    public int labelOrientation;
    public String fontName;
    public int fontSize;
    public int fontColor;
    public BorderStyle borderStyle;
    public BorderThickness borderThickness;
    public int borderColor;
    public int fillColor;
    public List<LayoutRect> rects = new ArrayList<>();

    /**
     * Ordinals of both enums are stored in the database and mapped back by position, so constants
     * must keep their order.
     */
    public enum BorderStyle {
        None,
        Solid,
    }

    public enum BorderThickness {
        Thin,
        Medium,
        Thick,
    }
}
