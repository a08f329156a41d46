/*
 * A single hook that receives one article to act on.
 */
package app.homefeed;

import app.issue.Article;

public interface ArticleProcessor {
    void process(Article article);
}
