/*
 * Stores a caption string with its first character upper-cased, next to a shared Paint and an
 * initially empty lines list and zero width that this code does not fill.
 */
package app.issue;

import android.graphics.Paint;

import java.util.ArrayList;

public final class CaptionText {

    public static final Paint PAINT = new Paint();
    public final ArrayList lines = new ArrayList<>();

    public float width;

    public String text;

    /**
     * A null value becomes empty; "photo" becomes "Photo", "a" becomes "A", and an empty string
     * stays empty.
     */
    public CaptionText(String value) {
        if (value == null) {
            value = "";
        }
        text = value;
        if (text.length() > 0) {
            if (text.length() > 1) {
                String first = text.substring(0, 1);
                int beg = 1;
                int end = text.length();
                String rest = text.substring(beg, end);
                this.text = first.toUpperCase() + rest;
            } else {
                text = text.toUpperCase();
            }
        }

    }
}
