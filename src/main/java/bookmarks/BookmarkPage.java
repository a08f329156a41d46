package bookmarks;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A page kept in a page set (a set of bookmarked pages): the publication, the issue date and the
 * page number in that issue, which is what opening the page needs.
 */
public class BookmarkPage {

    /** The form of {@link #issueDate}. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public String cid;
    /** The issue date as {@link #dateFormat} writes it. */
    public String issueDate;
    public int pageNumber;
}
