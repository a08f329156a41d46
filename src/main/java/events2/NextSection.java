package events2;

import reasons.ChangeReason;

/** The reader moved to the next section. */
public final class NextSection extends ChangeReason {
    public static final NextSection INSTANCE = new NextSection();
}
