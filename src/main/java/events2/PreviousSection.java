package events2;

import reasons.ChangeReason;

/** The reader moved to the previous section. */
public final class PreviousSection extends ChangeReason {
    public static final PreviousSection INSTANCE = new PreviousSection();
}
