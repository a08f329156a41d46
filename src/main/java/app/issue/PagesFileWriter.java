/*
 * When the pages element ends, moves the parsed articles into the issue as its pages. It then
 * either saves the parser's media regions to a JSON cache file or, when reading from file, loads
 * that cache and attaches each region to its page. The written array holds each region as a JSON
 * string, and reading parses each string again, so both directions must keep that double encoding.
 */
package app.issue;

import android.sax.EndElementListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

import app.article.xml.ArticleXmlParser;
import app.di2.AppContainer;
import files.FileUtils;
import logging.Logger2;


public final class PagesFileWriter implements EndElementListener {
    public final IssueData issue;
    public final ArticleXmlParser layout;
    public final boolean readFromFile;
    public final File file;

    public PagesFileWriter(IssueData issue, ArticleXmlParser layout, boolean readFromFile, File file) {
        this.issue = issue;
        this.layout = layout;
        this.readFromFile = readFromFile;
        this.file = file;
    }

    public final void end() {
        this.issue.pages = layout.articles;
        // Clears the parser's reference, so the list is held only by the issue.
        layout.articles = null;

        if (!readFromFile) {
            // Nothing is written when there are no regions, leaving any existing file as it was.
            if (layout.mediaRegions != null && layout.mediaRegions.size() > 0) {
                JSONArray array = new JSONArray();
                for (MediaItem item : (LinkedList<MediaItem>) layout.mediaRegions) {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("page_number", item.pageNumber);
                    LayoutRect rect = item.layoutRect;
                    // Uses the same space-separated left top width height form that
                    // LayoutRect(String) parses.
                    obj.addProperty("layout_rect", rect.left + " " + rect.top + " " + rect.width + " " + rect.height);
                    item.putIfNotNull(obj, "xml_prefix", item.xmlPrefix);
                    item.putIfNotNull(obj, "thumbnail", item.thumbnailName);
                    item.putIfNotNull(obj, "video_url", item.videoUrl);
                    item.putIfNotNull(obj, "web_view_url", item.webViewUrl);
                    // Stored as the enum ordinal, so reordering the media type enum changes the
                    // meaning of files already written.
                    obj.addProperty("media_type", item.mediaType.ordinal());
                    if (item.galleryLinks != null) {
                        JsonArray arr = new JsonArray();
                        for (String link : item.galleryLinks) {
                            arr.add(link);
                        }
                        obj.add("gallery_links", arr);
                    }
                    array.put(obj.toString());
                }
                FileUtils.writeTextUnchecked(array.toString(), file);
            }
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(FileUtils.readStream(new FileInputStream(file)).toString()).getAsJsonArray();

                for (JsonElement element : array) {
                    String json = element.getAsString();
                    JsonObject obj = parser.parse(json).getAsJsonObject();

                    MediaItem item = new MediaItem(obj);
                    // Page numbers are one-based, so page 3 goes to index 2.
                    IssuePage page = this.issue.pages.get(item.pageNumber - 1);
                    if (page.regions == null) {
                        page.regions = new ArrayList<>();
                    }
                    if (item.isPlayable()) {
                        // A playable item is added in the ad configuration's playable form instead
                        // of as the raw item.
                        page.regions.add(AppContainer.getInstance().adConfiguration.toPlayableItem(item));
                        continue;
                    }

                    page.regions.add(item);
                }

            } catch (Exception e) {

                // Any failure, such as a missing file or a page number outside the list, ends the
                // loop; regions attached before it stay on their pages.
                Logger2.error(e);

            }

        }
    }
}
