package votes;

/**
 * Posted on the event bus when the reader votes on an article: votes holds the reader's vote, the
 * up count and the down count, in that order.
 */
public final class ArticleVotesChangedEvent {
    public final String articleId;
    public final int[] votes;

    public ArticleVotesChangedEvent(String articleId, int[] votes) {
        this.articleId = articleId;
        this.votes = votes;
    }
}
