/*
 * The content-server stand-in's issue files (GET <base>/files/<issue id>/<name>), the archives that a
 * granted activation names for a downloaded issue, built from the data set: "pages", "small_pages" and
 * "zooms" hold each page's image (p<n>.png, a plain placeholder, one colour a page, in three sizes),
 * "layout" holds layout.xml (the pages, the articles on them and a video story's media region) with each
 * article's text (<article id>.txt, a paragraph a line) and a video region's description (media_<article id>.xml,
 * its link on the stand-in's video path), and "index" the issue's words. The licence stand-in never
 * grants an activation, so the app reaches these files only after a test's own grant.
 */
package contentserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class IssueFiles {
    /** The size of a page of the layout (its rect), in layout units. */
    static final int PAGE_WIDTH = 600, PAGE_HEIGHT = 800;

    private IssueFiles() {
    }

    /** The archive of this name for the issue, or null when there is no such archive. */
    static byte[] archive(ContentData.Issue issue, String name, String serverUrl) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            switch (name) {
                case "pages":
                    pages(zip, issue, 2);
                    break;
                case "small_pages":
                    pages(zip, issue, 8);
                    break;
                case "zooms":
                    pages(zip, issue, 1);
                    break;
                case "layout":
                    entry(zip, "layout.xml", layout(issue));
                    for (ContentData.Article a : issue.articles) {
                        entry(zip, a.id + ".txt", String.join("\n", a.paragraphs));
                        if (a.video) {
                            entry(zip, "media_" + a.id + ".xml", "<root><view><mainPanel><panel refType='VideoUrl' refId='" + a.id + "|"
                                    + serverUrl + "video/" + a.id + "'/></mainPanel></view></root>");
                        }
                    }
                    break;
                case "index":
                    TreeSet<String> words = new TreeSet<>();
                    for (ContentData.Article a : issue.articles) {
                        for (String w : (a.title + " " + String.join(" ", a.paragraphs)).toLowerCase(Locale.ROOT).split("\\W+")) {
                            if (!w.isEmpty()) {
                                words.add(w);
                            }
                        }
                    }
                    entry(zip, "words", String.join("\n", words));
                    break;
                default:
                    return null;
            }
        }
        return bytes.toByteArray();
    }

    // One image a page, the page's size divided by scale; a colour of the title's, lighter for later pages.
    private static void pages(ZipOutputStream zip, ContentData.Issue issue, int scale) throws IOException {
        for (int page = 1; page <= issue.pages; page++) {
            int rgb = (issue.publication.cid.hashCode() & 0x7f7f7f) + Math.min(page - 1, 8) * 0x101010;
            zip.putNextEntry(new ZipEntry("p" + page + ".png"));
            zip.write(Png.solid(PAGE_WIDTH / scale, PAGE_HEIGHT / scale, rgb));
            zip.closeEntry();
        }
    }

    // The issue's pages, with the articles each page carries (title, subtitle, byline, text file, place).
    static String layout(ContentData.Issue issue) {
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><issue ID='").append(issue.id())
                .append("' title='").append(NdCommands.esc(issue.publication.name)).append("' language='")
                .append(issue.publication.language).append("' version='").append(issue.version).append("'>");
        for (int page = 1; page <= issue.pages; page++) {
            xml.append("<page number='").append(page).append("' name='").append(page).append("' section='")
                    .append(NdCommands.esc(section(issue, page))).append("' rect='0 0 ").append(PAGE_WIDTH).append(' ')
                    .append(PAGE_HEIGHT).append("' zoom_scales='100,200'>");
            int top = 40;
            for (ContentData.Article a : issue.articles) {
                if (a.page == page && a.video) {
                    xml.append("<mediaRegions><mediaRegion><rect>40 ").append(top).append(" 520 300</rect><mediaObjectId>")
                            .append(a.id).append("</mediaObjectId></mediaRegion></mediaRegions>");
                }
            }
            for (ContentData.Article a : issue.articles) {
                if (a.page != page) {
                    continue;
                }
                String rect = "40 " + top + " 520 300";
                xml.append("<article AID='").append(uuid(a.id)).append("' region-id='").append(a.id).append("' article-key='")
                        .append(a.id).append("'>");
                block(xml, "title", a.title, rect);
                block(xml, "subtitle", a.subtitle, rect);
                block(xml, "byline", a.author, rect);
                xml.append("<text file='").append(a.id).append(".txt'/><rect>").append(rect).append("</rect></article>");
                top += 340;
            }
            xml.append("</page>");
        }
        return xml.append("</issue>").toString();
    }

    /** The article's id in the layout, in the UUID form the app keys an issue's articles by (1004: 00000000-0000-0000-0000-000000001004). */
    static String uuid(String id) {
        return String.format("00000000-0000-0000-0000-%012d", Long.parseLong(id));
    }

    /** The section of the page's first article, or the last one before it ("Front" for the front page). */
    static String section(ContentData.Issue issue, int page) {
        String section = "Front";
        for (ContentData.Article a : issue.articles) {
            if (a.page <= page) {
                section = a.section;
            }
        }
        return section;
    }

    private static void block(StringBuilder xml, String name, String text, String rect) {
        xml.append('<').append(name).append("><text>").append(NdCommands.esc(text)).append("</text><rect>").append(rect)
                .append("</rect></").append(name).append('>');
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
