package events2;

import reasons.ChangeReason;

/** The reader reached the end of the issue. */
public final class IssueEnd extends ChangeReason {
    public static final IssueEnd INSTANCE = new IssueEnd();
}
