package app.votes;

/**
 * A vote on one row of a list: the row's like/dislike counts and its position, which the vote
 * request's answer (catalog.ResponseMapper) turns into {likes, hates, index}.
 */
public final class VoteHelper {

    /** The like and dislike counts of a voted item. */
    public static final class VoteItem {
        public int likeVotes;
        public int hateVotes;

        public VoteItem(int likeVotes, int hateVotes) {
            this.likeVotes = likeVotes;
            this.hateVotes = hateVotes;
        }
    }

    public static final class VoteInfo {
        public final VoteItem item;
        public final int index;

        public VoteInfo(VoteItem item, int index) {
            this.item = item;
            this.index = index;
        }
    }
}
