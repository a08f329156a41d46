/*
 * Two alignment choices for text: left-aligned or justified.
 */
package app.text;

public enum TextAlign {
    LEFT,
    JUSTIFY
}
