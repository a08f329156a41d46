/*
 * Models one picture region of an article and builds its image URL. Instances come from two
 * sources. MediaParser registers SAX listeners on a region element: they create the object when
 * the element starts, set its rect from the rect text, and append it to items when the element
 * ends. fromJson builds one from a JSON object instead. getUrl works out the url on first use and
 * caches it. equals and hashCode both call getUrl, so comparing or hashing an instance may fill
 * its cached url.
 */
package app.issue;

import android.sax.Element;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.evsanor.pressreader.android.core.Service;

import app.content.ContentUrls;
import app.di2.AppContainer;
import json.JsonUtils;
import logging.Logger2;
import services.ServiceLocator;
import settings.UserSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class ArticleMedia {

    public LayoutRect rect;
    public long id;
    public TextBlock caption;
    public TextBlock byline;
    public Article article;

    /**
     * Cached image URL. While it stays null, every getUrl call tries again to work it out.
     */
    public String url;
    public String regionKey;
    public UUID regionGuid;

    public ArticleMedia() {

    }

    /**
     * Shallow copy: rect, article, caption and byline refer to the same objects as in src.
     */
    public ArticleMedia(ArticleMedia src) {
        this.id = src.id;
        this.rect = src.rect;
        this.url = src.url;
        this.article = src.article;
        this.regionGuid = src.regionGuid;
        this.regionKey = src.regionKey;
        this.caption = src.caption;
        this.byline = src.byline;
    }

    /** The key a picture keeps across the article's translations (its region key). */
    public String getKey() {
        return regionKey;
    }

    /** Takes the texts of another copy of this picture (a translation's caption and credit). */
    public void applyTextFrom(ArticleMedia other) {
        this.caption = other.caption;
        this.byline = other.byline;
    }

    /**
     * Returns null in three cases: the reader setting disables the service, there is no current
     * service, or the thumbnail lookup yields null. blockingGet waits for the lookup on the
     * calling thread.
     */
    public static String getServiceBaseUrl() {
        String url = null;
        Service service = null;

        if (AppContainer.getInstance().getReaderSettings().isServiceEnabled()) {
            service = ServiceLocator.getCurrentService();
        }

        if (service != null) {
            url = (String) ContentUrls.getThumbnailUrls(service).blockingGet();
        }

        return url;
    }

    /**
     * Example: base "B" and key "a/b" give "B?regionKey=a%2Fb". URLEncoder also turns spaces into
     * plus signs. A null or empty key returns null rather than the bare base.
     */
    public static String appendRegionKey(String url, String regionKey) {
        if (!TextUtils.isEmpty(regionKey)) {
            try {
                url += "?regionKey=" + URLEncoder.encode(regionKey, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger2.log(e);
                // Every Java platform must support UTF-8, so this branch exists only to keep the
                // method total; it appends the key unencoded.
                url += "?regionKey=" + regionKey;
            }
        } else {
            url = null;
        }
        return url;
    }

    /**
     * With no issue but a regionKey, the URL is the user image server URL followed directly by the
     * key. With an issue or a key, it is the service base URL plus either a regionKey query or a
     * regionguid/file query. The regionguid form is reached only when regionKey is null, which
     * means issue is non-null there. With neither an issue nor a key, url stays null.
     */
    public final String getUrl() {
        if (this.url == null) {
            Issue issue = article != null ? article.paper : null;
            if (issue == null && regionKey != null) {
                // If no settings value is available yet, url stays null and a later call tries
                // again.
                UserSettings userSettings = (UserSettings) UserSettings.observe().getValue();
                if (userSettings != null) {
                    this.url = userSettings.imageServerUrl + regionKey;
                }
            } else if (issue != null || regionKey != null) {
                String baseUrl = getServiceBaseUrl();
                if (!TextUtils.isEmpty(baseUrl)) {
                    this.url = regionKey != null
                            ? appendRegionKey(baseUrl, regionKey)
                            : String.format("%s?regionguid=%s&file=%s",
                                    baseUrl,
                                    regionGuid,
                                    issue.getIssueId());
                }
            }
        }
        return this.url;
    }

    /**
     * Does the same as applyTextFrom but returns this for chaining; only caption and byline
     * change.
     */
    public final ArticleMedia copyFieldsFrom(ArticleMedia src) {
        this.caption = src.caption;
        this.byline = src.byline;
        return this;
    }

    /**
     * Articles are compared by path rather than by object, so copies that hold different Article
     * instances with the same path count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || this.getClass() != obj.getClass()) return false;
        ArticleMedia that = (ArticleMedia) obj;
        if (this.id != that.id) return false;
        if (!Objects.equals(this.getUrl(), that.getUrl())) return false;
        if (!Objects.equals(this.rect, that.rect)) return false;
        if (!Objects.equals(this.regionGuid, that.regionGuid)) return false;
        if (!Objects.equals(this.regionKey, that.regionKey)) return false;
        if (!Objects.equals(this.caption, that.caption)) return false;
        if (!Objects.equals(this.byline, that.byline)) return false;
        String lhsPath = this.article != null ? this.article.path : null;
        String rhsPath = that.article != null ? that.article.path : null;
        if (!Objects.equals(lhsPath, rhsPath)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The long id is cut to its low 32 bits. Fields are mixed in the same order equals
        // compares them, so equal objects get equal hashes.
        int hash = (int) id;
        hash = 31 * hash + (getUrl() != null ? getUrl().hashCode() : 0);
        hash = 31 * hash + (rect != null ? rect.hashCode() : 0);
        hash = 31 * hash + (regionGuid != null ? regionGuid.hashCode() : 0);
        hash = 31 * hash + (regionKey != null ? regionKey.hashCode() : 0);
        hash = 31 * hash + (caption != null ? caption.hashCode() : 0);
        hash = 31 * hash + (byline != null ? byline.hashCode() : 0);
        hash = 31 * hash + (article != null ? article.path.hashCode() : 0);
        return hash;
    }

    /**
     * Shared state for the mode 0 listeners. media is the region being built. items holds finished
     * regions and stays null until the first region ends. article is copied into each new region
     * when that region starts, so it has to be set before the region element begins.
     */
    public static final class MediaParser {
        public final TextBlock.ElementBinder caption;
        public final TextBlock.ElementBinder byline;
        public ArrayList<ArticleMedia> items = null;
        public ArticleMedia media;
        public Article article;

        public
        MediaParser(Element region) {
            // The binders gather the caption and byline text of the current region. The end
            // listener takes their blocks and resets them for the next region.
            this.caption = new TextBlock.ElementBinder(region.getChild("caption"));
            this.byline = new TextBlock.ElementBinder(region.getChild("byline"));
            // The start listener creates media, the rect text handler sets its rect, and the end
            // listener appends it. The rect handler and end listener expect a start to have built
            // media already.
            region.setStartElementListener(new app.issue.RegionStartListener(this, 0));
            region.getChild("rect").setEndTextElementListener(new app.issue.ElementTextHandler(this, 0));
            region.setEndElementListener(new app.issue.ElementEndListener(this, 0));
        }

        /**
         * Looks for the id under "Id", then "id". A numeric id goes to id, a string id goes to
         * regionKey instead. The caption uses a non-empty Title/caption string and falls back to
         * Text. A missing Width or Height becomes -1, giving a rect at the origin of -1 by -1.
         */
        public static ArticleMedia fromJson(JsonObject media) {
            ArticleMedia article = new ArticleMedia();
            JsonPrimitive id = null;
            for (String key: new String[]{"Id", "id"}) {
                JsonElement jem = JsonUtils.getElement(media, key);
                id = jem != null ? jem.getAsJsonPrimitive() : null;
                if (id != null) {
                    break;
                }
            }
            if (id != null) {
                if (id.isNumber()) {
                    article.id = id.getAsLong();
                } else if (id.isString()) {
                    try {
                        article.regionKey = id.getAsString();
                    } catch (Exception e) {
                        Logger2.log(e);
                    }
                }
            }
            JsonElement jem = media.get("Byline");
            if (jem != null && !jem.isJsonNull()) {
                article.byline = new TextBlock(jem);
            }
            String caption = JsonUtils.getString(media, null, "Title", "caption");
            if (caption != null && !TextUtils.isEmpty(caption)) {
                article.caption = new TextBlock(caption);
            } else {
                jem = media.get("Text");
                if (jem != null && !jem.isJsonNull()) {
                    article.caption = new TextBlock(jem);
                }
            }
            int width = JsonUtils.getInt(media, -1, "Width", "width", "size.width");
            int height = JsonUtils.getInt(media, -1, "Height", "height", "size.height");
            article.rect = new LayoutRect(0, 0, width, height);
            if ((jem = media.get("Url")) != null && !jem.isJsonNull()) {
                article.url = jem.getAsString();
            }
            return article;
        }
    }
}
