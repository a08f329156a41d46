/*
 * Records an article vote offline and updates the article's displayed counts at once. run queues
 * the vote, overwriting any earlier queued vote for the same article. It then backs out the vote
 * the article already had, adds the new one, and stores the result with setGeometry. Last, it
 * posts an ArticleVotesChangedEvent on the EventBus so listeners can redraw. On the article,
 * rotation holds the up count, pageNumber holds the down count and scale holds the current vote.
 */
package app.offline;

import com.evsanor.pressreader.android.core.Service;

import app.issue.Article;
import app.offline.action.ArticleVoteAction;
import app.offline.action.OfflineAction;
import bus.EventBus;
import offlineactions.OfflineActions;
import votes.ArticleVotesChangedEvent;

public final class ArticleVoteTask implements io.reactivex.functions.Action {
    public final Article article;
    public final int action;
    public final Service service;

    public ArticleVoteTask(Article article, int action, Service service) {
        this.article = article;
        this.action = action;
        this.service = service;
    }

    @Override
    public final void run() {
        Article article = this.article;
        int action = this.action;
        Service service = this.service;

        String articleId = article.getPublishedTitle();
        ArticleVoteAction offlineAction = new ArticleVoteAction(articleId, action);

        OfflineAction previousAction = OfflineActions.find(offlineAction, service);
        ArticleVoteAction previousVoteAction;
        // Only an ArticleVoteAction counts as a previous vote; any other result is treated as
        // none.
        if (previousAction instanceof ArticleVoteAction) {
            previousVoteAction = (ArticleVoteAction) previousAction;
        } else {
            previousVoteAction = null;
        }

        if (previousVoteAction == null) {
            OfflineActions.add(service, offlineAction);
        } else {
            OfflineActions.update(service, offlineAction, previousVoteAction.actionId);
        }

        int upVotes = article.rotation;
        int downVotes = article.pageNumber;
        // The earlier vote is removed before the new one is added. The queued vote takes priority
        // over scale, because scale may not reflect a vote that has not yet been sent.
        if (previousVoteAction != null) {
            if (previousVoteAction.getVote() != 1) {
                --downVotes;
            } else {
                --upVotes;
            }
        } else {
            // With no queued vote, scale gives the current vote: 0 means none, 1 means up, and
            // anything else means down. For example, scale 1, rotation 10, pageNumber 3 and a new
            // action of 2 give up 9 and down 4.
            switch (article.scale) {
                case 0:
                    break;
                case 1:
                    --upVotes;
                    break;
                default:
                    --downVotes;
                    break;
            }
        }

        // Any action other than 1 counts as a down vote.
        switch (action) {
            case 1:
                ++upVotes;
                break;
            default:
                ++downVotes;
        }

        article.setGeometry(action, upVotes, downVotes);

        // These values are read back after setGeometry, so the event carries whatever setGeometry
        // stored.
        int[] votesState = {article.scale, article.rotation, article.pageNumber};
        String articleId1 = article.getPublishedTitle();
        EventBus.INSTANCE.post(new ArticleVotesChangedEvent(articleId1, votesState));
    }
}
