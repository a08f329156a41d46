package requests;

import app.content.ArticleApi;
import io.reactivex.functions.Consumer;

/**
 * Kind 3: after a vote on an article, gives the article's cached copies the counts the server
 * answered ({vote, likes, dislikes}).
 */
public final class VoteResultConsumer implements Consumer<Object> {
    public final String articleId;
    public final int kind;

    public VoteResultConsumer(String articleId, int kind) {
        this.articleId = articleId;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        int[] counts = (int[]) result;
        synchronized (ArticleApi.articleCache) {
            for (Object entry : ArticleApi.articleCache) {
                ArticleApi.ArticleKey key = (ArticleApi.ArticleKey) entry;
                if (articleId != null && articleId.equals(key.articleId) && key.article != null) {
                    key.article.setVotes(counts[0], counts[1], counts[2]);
                }
            }
        }
    }
}
