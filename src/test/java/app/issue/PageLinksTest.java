/*
 * Wires android.sax listeners for a page's link elements, feeds a small layout XML through them,
 * and checks the resulting links' types, targets, rectangles and URL forms.
 */
package app.issue;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The links of an issue page, read from its layout XML, open a page, a phone or a web address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageLinksTest {

    // The page's link listeners, wired as ArticleXmlParser wires them for each <page>.
    private static List<Link> parse(String xml) throws Exception {
        // The start listener fills the shared href and type holders, and each rect's text adds to
        // rects. The end listener gets the holder, both refs and the list, so every listener must
        // be set before Xml.parse drives them.
        RootElement page = new RootElement("page");
        Link.ParseState linkInfo = new Link.ParseState(page.getChild("link"));
        Ref.ObjectRef<String> href = new Ref.ObjectRef<>();
        href.element = "";
        Ref.ObjectRef<String> type = new Ref.ObjectRef<>();
        type.element = "";
        ArrayList<LayoutRect> rects = new ArrayList<>();
        linkInfo.element.setStartElementListener(new LinkAttributesListener(href, type));
        Element rect = linkInfo.element.getChild("rect");
        rect.setEndTextElementListener(new RectListener(rects));
        linkInfo.element.setEndElementListener(new RectsEndListener(linkInfo, href, type, rects));
        Xml.parse(xml, page.getContentHandler());
        // The links gathered during the parse are read back from the holder's items list.
        return (List<Link>) linkInfo.items;
    }

    @Test
    public void linksKeepTheirTargetsAndAreas() throws Exception {
        // Three links: the Url one has a second rect with only two numbers, which the check on its
        // rect count expects to be dropped.
        List<Link> links = parse("<page>"
                + "<link type=\"Page\" target=\"5\"><rect>10 20 300 40</rect></link>"
                + "<link type=\"Url\" target=\"news.example/a\"><rect>0 0 5 5</rect><rect>1 2</rect></link>"
                + "<link type=\"Phone\" target=\"+15550100\"><rect>1 1 2 2</rect></link>"
                + "</page>");

        assertEquals(3, links.size());
        assertEquals("Page", links.get(0).type);
        assertEquals("5", links.get(0).getValue());
        // The rect text "10 20 300 40" yields width 300, its third number.
        assertEquals(300, links.get(0).rects.get(0).width);
        // A web target without a scheme gets one; an unreadable rect is left out.
        assertEquals("http://news.example/a", links.get(1).getValue());
        assertEquals(1, links.get(1).rects.size());
        assertEquals("+15550100", links.get(2).getValue());
        // A target that already carries the tel: scheme comes back from getUrl unchanged.
        assertEquals("tel:+15550100", new Link("Url", "tel:+15550100", new ArrayList<>()).getUrl());
    }
}
