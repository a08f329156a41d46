package il;

import comments.Comment;

/** The comments thread's controller: what a vote on one comment carries. */
public final class CommentsController {
    private CommentsController() {
    }

    /** A vote (1 like, anything else a dislike) on a comment of the thread. */
    public static final class VoteInfo {
        public final Comment comment;
        public final int vote;

        public VoteInfo(Comment comment, int vote) {
            this.comment = comment;
            this.vote = vote;
        }
    }
}
