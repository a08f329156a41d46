package catalog;

/** A publication's meta link (Publication.meta); nothing reads its content yet. */
public final class LinkItem {
}
