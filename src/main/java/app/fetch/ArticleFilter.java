/*
 * Decides whether a radio item may be opened as an article.
 */
package app.fetch;

import androidx.annotation.NonNull;

import app.radio.RadioItem;

public interface ArticleFilter {
    boolean canOpenArticle(@NonNull RadioItem article);
}
