package events2;

import reasons.ChangeReason;

/** The reader moved to the next article. */
public final class NextArticle extends ChangeReason {
    public static final NextArticle INSTANCE = new NextArticle();
}
