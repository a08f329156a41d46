/*
 * Represents one page of an issue layout: its number, name, section, bounds, zoom scales and the
 * articles on it. The navigation helpers look up neighbouring pages through layout.getPages(false)
 * and reverse their direction when layout.isReversed(). hitTest and findNearestBounds work in page
 * coordinates: the first finds the article under a point, the second the region nearest the
 * visible edge. zoomScalesToString produces the text ElementEndListener stores in the pages table,
 * and readBounds reads the page size back from the first stored row.
 */
package app.issue;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import app.download.Issue;
import com.evsanor.pressreader.android.core.layout.expunges.Expunge;
import pagecache.PageStore;

import java.util.ArrayList;
import java.util.List;

public class IssuePage {

    public IssueData layout;

    public List<Link> elements;

    public Issue issue;
    public int number;
    public String name;
    public String section;
    public LayoutRect bounds;
    public int[] zoomScales;
    public ArrayList<Expunge> expunges;

    public List<Article> sections;
    public List<MediaItem> regions;

    public IssuePage() {}

    public IssuePage(int i) {
        number = i;
    }

    public void syncCurrentPage()
    {
        layout.getIssue().setRenderScale(number);
    }

    /** The page's place in the issue (its number; the first page is 1). */
    public int getPageIndex() {
        return number;
    }

    /**
     * In normal order the first page is the highest number (the page count); in reversed order it
     * is page 1. Example with 8 pages, not reversed: page 8 is first and page 1 is last.
     */
    public boolean isFirstPage() {
        return (this.layout.isReversed() ? this.number == 1 : this.number == this.layout.getPages(false).size());
    }

    public boolean isLastPage() {
        return (this.layout.isReversed() ? this.number == this.layout.getPages(false).size() : this.number == 1);
    }

    /**
     * Returns the first article, in sections order, whose rect contains the point, edges included.
     * Coordinates are truncated to int before comparing, so x = 10.9 is tested as 10.
     */
    public final Article hitTest(float x, float y) {
        if (this.sections != null) {
            for (Article article : this.sections) {
                ArrayList<LayoutRect> rects = article.rects;
                if (rects == null || rects.isEmpty()) {
                    continue;
                }
                for (LayoutRect rect : rects) {
                    boolean match = (int)x >= rect.left && (int)x <= rect.left + rect.width &&
                            (int)y >= rect.top && (int)y <= rect.top + rect.height;
                    if (match) {
                        return article;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Skips regions that lie wholly outside the visible window, which covers the view size divided
     * by scale, starting at scrollX, scrollY. Among the rest it keeps the region whose left edge
     * is closest to the window's left edge. When reversed, it compares right edges instead. Ties
     * keep the earlier region, and the result is null when no region is visible.
     */
    public final LayoutRect findNearestBounds(View v, List<LayoutRect> regions, float scale, float scrollX, float scrollY) {
        LayoutRect nearestRect = null;

        for (LayoutRect lr: regions) {
            if (lr.top + lr.height < scrollY)
                continue;
            if (lr.top > scrollY + v.getHeight() / scale)
                continue;
            if (lr.left + lr.width < scrollX)
                continue;
            if (lr.left >= scrollX + v.getWidth() / scale)
                continue;

            if (nearestRect == null)
                nearestRect = lr;
            else
            {
                float newDist, lastDist;

                if (layout.isReversed())
                {
                    float width = v.getWidth() / scale;
                    newDist = Math.abs(lr.left + lr.width - scrollX - width);
                    lastDist = Math.abs(nearestRect.left + nearestRect.width - scrollX - width);
                }
                else
                {
                    newDist = Math.abs(lr.left - scrollX);
                    lastDist = Math.abs(nearestRect.left - scrollX);
                }

                if (newDist < lastDist)
                    nearestRect = lr;
            }
        }

        return nearestRect;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Page ").append(number).append(" ");

        if (!TextUtils.isEmpty(name))
        {
            // The name is added only when it differs from the number, so page 3 named "3" prints
            // as "Page 3 ".
            if (!String.valueOf(number).equals(name))
                builder.append(name);
        }

        if (!TextUtils.isEmpty(section))
        {
            builder.append(" Section=").append(section);
        }

        if (layout != null && layout.getIssue() != null)
        {
            builder.append("From Issue Layout: ").append(layout.getIssue().getIssueKey());
        }

        if (issue != null)
        {
            builder.append(" From Issue: ").append(issue.getIssueKey());
        }
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        // Mixes layout, issue, number, name, section and bounds, starting from 17 and multiplying
        // by 31 at each step.
        int result = 17;
        result = 31 * result + (layout != null ? layout.hashCode() : 0);
        result = 31 * result + (issue != null ? issue.hashCode() : 0);
        result = 31 * result + number;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (section != null ? section.hashCode() : 0);
        result = 31 * result + (bounds != null ? bounds.hashCode() : 0);
        return result;
    }

    /**
     * Not reversed: page 1 and other odd numbers are right pages (1, 3, 5). Reversed: even numbers
     * are right pages (2, 4).
     */
    public final boolean isRightPage()
    {
        return layout.isReversed() ? number != 1 && number % 2 == 0 : number == 1 || number % 2 != 0;
    }

    /**
     * A reversed layout steps back two numbers; otherwise the page's own number is used. getPageAt
     * treats it as a zero-based list index, so reversed page 5 looks up index 3.
     */
    public final IssuePage getPreviousSpread() {

        int pageNumber = number;
        if (layout.isReversed())
        {
            pageNumber -= 2;
        }

        return getPageAt(pageNumber);
    }

    /**
     * Returns null for any index outside 0 to size-1 instead of throwing.
     */
    public final IssuePage getPageAt(int pageNumber) {

        return pageNumber >= 0 && pageNumber < layout.getPages(false).size()
                ? (IssuePage) layout.getPages(false).get(pageNumber)
                : null;
    }

    /**
     * This mirrors getPreviousSpread: the page number drops by two only in normal order, so
     * unreversed page 5 looks up index 3.
     */
    public final IssuePage getNextSpread() {
        int pageNumber = number;
        if (!layout.isReversed())
        {
            pageNumber -= 2;
        }

        return getPageAt(pageNumber);
    }

    /**
     * With an even page count, the spread end is page 1 when reversed and the last page otherwise.
     * With an odd count, in normal order the last two numbers both end spreads; with 7 pages,
     * pages 6 and 7 do.
     */
    public final boolean isSpreadEnd() {
        if (layout.getPages(false).size() % 2 == 0) {
            return layout.isReversed() ? number == 1 : number == layout.getPages(false).size();
        }

        return layout.isReversed() ? number == 1 : number == layout.getPages(false).size() || number + 1 == layout.getPages(false).size();
    }

    /**
     * Joins zoomScales with commas and no spaces, so {1, 2, 4} gives "1,2,4". An empty array gives
     * an empty string, and a null array throws NullPointerException.
     */
    public final String zoomScalesToString() {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int s : zoomScales) {
            if (first) {
                first = false;
            } else {
                sb.append(',');
            }
            sb.append(s);
        }

        return sb.toString();
    }

    /**
     * Returns the width and height from the first row stored for the issue as a rect at the
     * origin; width 800 and height 1200 become "0 0 800 1200". Returns null when there is no
     * cursor or no row. Once opened, the cursor is closed on every path, including the early
     * return.
     */
    public static LayoutRect readBounds(Issue issue) {
        Cursor cursor = PageStore.queryPages(issue);
        if (cursor == null) {
            return null;
        }

        try {
            int widthColumnIndex = cursor.getColumnIndex("width");
            int heightColumnIndex = cursor.getColumnIndex("height");
            if (!cursor.moveToNext()) return null;

            int width = cursor.getInt(widthColumnIndex);
            int height = cursor.getInt(heightColumnIndex);
            return LayoutRect.parse("0 0 " + width + " " + height);
        } finally {
            cursor.close();
        }
    }
}
