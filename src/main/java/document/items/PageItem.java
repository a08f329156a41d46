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
