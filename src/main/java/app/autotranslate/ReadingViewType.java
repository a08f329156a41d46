/*
 * Reading views for which auto-translation is switched on or off separately; they are the keys of
 * the repository's per-type flags.
 */
package app.autotranslate;

public enum ReadingViewType {
    TEXT_VIEW,
    ARTICLE_DETAILS;
}
