package changes;

/** A bookmark was deleted: the bookmarks list drops the row of its article. */
public final class BookmarkDeletedEvent {

    /** The deleted bookmark, named by its article's id. */
    public static final class Bookmark {
        public final String id;

        public Bookmark(String id) {
            this.id = id;
        }
    }

    public final Bookmark bookmark;

    public BookmarkDeletedEvent(String articleId) {
        this.bookmark = new Bookmark(articleId);
    }
}
