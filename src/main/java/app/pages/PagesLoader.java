package app.pages;

import android.sax.Element;

import java.util.ArrayList;

import app.issue.ElementEndListener;
import app.issue.IssueData;
import app.issue.IssuePage;
import app.issue.LayoutRect;

/**
 * Reads the pages of an issue from its activation answer (DocumentInfo/Pages, one Page element
 * a page: Number, Name, Section, Width, Height, ZoomScales as "50,100") into pages, and stores
 * them in the pages table when the Pages element ends.
 */
public final class PagesLoader {
    public final IssueData data;
    public ArrayList<IssuePage> pages;

    public PagesLoader(IssueData data, Element pagesElement) {
        this.data = data;
        pagesElement.getChild("http://tempuri.org/", "Page").setStartElementListener(attributes -> {
            IssuePage page = new IssuePage();
            page.layout = data;
            page.number = Integer.parseInt(attributes.getValue("Number"));
            page.name = attributes.getValue("Name");
            page.section = attributes.getValue("Section");
            page.bounds = LayoutRect.parse("0 0 " + attributes.getValue("Width") + " " + attributes.getValue("Height"));
            String zoomScales = attributes.getValue("ZoomScales");
            String[] scales = zoomScales == null || zoomScales.isEmpty() ? new String[0] : zoomScales.split(",");
            page.zoomScales = new int[scales.length];
            for (int i = 0; i < scales.length; i++) {
                page.zoomScales[i] = Integer.parseInt(scales[i].trim());
            }
            if (pages == null) {
                pages = new ArrayList<>();
            }
            pages.add(page);
        });
        pagesElement.setEndElementListener(new ElementEndListener(this, 1));
    }
}
