/*
 * An ArticleListener with no members of its own, pushed into a presenter's listeners subject as a
 * placeholder.
 */
package app.article.presenter;

import app.articles.ArticleListener;

public final class EmptyListener implements ArticleListener {
}
