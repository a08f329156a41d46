package events;

/** Posted on the event bus: Checking trial eligibility failed. */
public final class TrialErrorEvent {
}
