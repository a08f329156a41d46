package document.items;

import app.issue.IssuePage;
import app.issue.LayoutRect;
import app.issue.Link;

import com.evsanor.pressreader.android.publications.model.Document;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;

public final class PageItem extends IssuePage {
    /** As a page of a page set: its issue (id, title, date), its number and the page image's parameters. */
    public String issueId;
    public String issueTitle;
    public String issueDate;
    public int pageNumber;
    /** The issue date asked for in the image URL. */
    public String layerId;
    /** The issue version asked for in the image URL. */
    public int resolution;
    /** The image quality asked for, or null for the server's own. */
    public Integer imageFormat;
    /** The page's size in the issue's layout, and the width its thumbnail is shown at. */
    public int pageWidth;
    public int pageHeight;
    public int thumbnailWidth;

    public PageItem() {
    }

    public int getPageHeight() {
        return pageHeight;
    }


    public PageItem(Document.Format.Page page) {
        number = page.getPageNumber();
        name = String.valueOf(number);
        section = String.valueOf(number);
        zoomScales = new int[]{50, 50};
        int pagePlateWidth = page.getWidth() ;
        int pagePlateHeight = page.getHeight() ;
        // Bounds start at the origin and span the page's reported width and height.
        bounds = new LayoutRect(0, 0, pagePlateWidth, pagePlateHeight);

        List<Document.Format.Element> elements = page.getElements();

        if (elements != null) {
            // Only elements of type Hyperlink become links; all other element types are dropped.
            elements = elements.stream().filter(element -> "Hyperlink".equals(element.getType())).collect(Collectors.toList());

            List<Link> links = new ArrayList<>();
            for (Document.Format.Element element : elements) {
                List<LayoutRect> boundsList = new ArrayList<>();
                element.getAreas().forEach(area -> {
                    // The int casts truncate toward zero, so an area at x 10.9 gets x 10.
                    boundsList.add(new LayoutRect((int) area.getX(), (int)area.getY(),
                            (int)area.getWidth(), (int)area.getHeight()));
                });
                links.add(new Link(element.getType(), element.getUrl(), boundsList));
            }
            this.elements = CollectionsKt.toList(links);
        } else {
            // A page with no element list gets null links, not an empty list.
            this.elements = null;
        }
    }
}
