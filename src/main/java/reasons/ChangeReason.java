package reasons;

/** Why the current article of a reader changed (next, previous, end of issue ...). */
public abstract class ChangeReason {
}
