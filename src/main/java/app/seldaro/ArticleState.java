/*
 * Minimal state type whose one implementation only carries the SimilarStoriesFeed it was created
 * with.
 */
package app.seldaro;

import app.homefeed.SimilarStoriesFeed;

public interface ArticleState {

    final class ArticleStateImpl implements ArticleState {
        public final SimilarStoriesFeed source;

        public ArticleStateImpl(SimilarStoriesFeed source) {
            this.source = source;
        }
    }
}
