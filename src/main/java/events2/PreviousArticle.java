package events2;

import reasons.ChangeReason;

/** The reader moved to the previous article. */
public final class PreviousArticle extends ChangeReason {
    public static final PreviousArticle INSTANCE = new PreviousArticle();
}
