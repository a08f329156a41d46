package events;

/** Posted when a search is started from outside the hub, so the hub can react. */
public final class SearchEvent {
}
