package events2;

import reasons.ChangeReason;

/** The current article is shown again. */
public final class CurrentArticle extends ChangeReason {
    public static final CurrentArticle INSTANCE = new CurrentArticle();
}
