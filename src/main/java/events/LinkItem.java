package events;

/** Posted when the featured publications change, so lists built from them refresh. */
public final class LinkItem {
}
