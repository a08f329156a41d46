package app.analytics2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Visibility report for the articles shown during one view. hasData is false until at least one
 * article is added.
 */
public final class ArticleVisibilityEvent extends ViewEvent {
    public final ArrayList<ArticleItem> articles;

    /**
     * Information about a visible article.
     * @see ArticleVisibilityEvent#addArticle(String, float, float, boolean, String, String, JsonElement)
     */
    public static final class ArticleItem {
        public final String articleId;         // article identifier.
        public final float visibleAreaOffset;  // offset of the visible area.
        /**
         * Not final, so a caller can update the size through the item returned by addArticle.
         */
        public float visibleAreaSize;          // size of the visible area.
        public final float visibilityRate;     // visibility rate of the article.
        public final String articleLanguage;   // Article language string.
        public final String sourceLanguage;    // Source language string.
        public final JsonElement enriches;     // Enrichment data of the article, if any.

        /** If this article has been expanded on screen. */
        public final boolean expanded;

        public ArticleItem(String id, float visibleHeight, float visibilityRate, boolean isExpanded, String articleLang, String srcLang, JsonElement enriches) {
            this.articleId = id;
            // Always 0 from this constructor, so every item is serialized with a zero
            // VisibleAreaOffset.
            this.visibleAreaOffset = 0;
            this.visibleAreaSize = visibleHeight;
            this.visibilityRate = visibilityRate;
            this.expanded = isExpanded;
            this.articleLanguage = articleLang;
            this.sourceLanguage = srcLang;
            this.enriches = enriches;
        }
    }

    public ArticleVisibilityEvent() {
        this.articles = new ArrayList<>();
    }

    /**
     * Adds to this event information about visible articles.
     *
     * @param isExpanded  If this article has been expanded on screen.
     */
    public ArticleItem addArticle(String id, float visibleHeight, float visibilityRate, boolean isExpanded, String articleLang, String srcLang, JsonElement enriches) {
        // The item is returned so the caller can still adjust visibleAreaSize before the event is
        // serialized.
        final ArticleItem item = new ArticleItem(id, visibleHeight, visibilityRate, isExpanded, articleLang, srcLang, enriches);
        articles.add(item);
        return item;
    }

    @Override
    public boolean hasData() {
        return !articles.isEmpty();
    }

    @Override
    public JsonElement toJson() {
        final JsonObject json = new JsonObject();

        json.addProperty("startTime", startTime);
        // duration is written as a string, while readingDuration stays a number.
        json.addProperty("duration", String.valueOf(duration));
        json.addProperty("readingDuration", readingDuration);

        JsonArray items = new JsonArray();
        for (ArticleItem item : articles) {
            JsonObject ijson = new JsonObject();
            ijson.addProperty("Id", item.articleId);
            ijson.addProperty("VisibleAreaOffset", item.visibleAreaOffset);
            ijson.addProperty("VisibleAreaSize", item.visibleAreaSize);
            ijson.addProperty("VisibilityRate", item.visibilityRate);
            // Expanded is omitted when false, so consumers must treat a missing key as false.
            if (item.expanded) {
                ijson.addProperty("Expanded", item.expanded);
            }
            ijson.addProperty("ArticleLanguage", item.articleLanguage);
            ijson.addProperty("SourceLanguage", item.sourceLanguage);
            // Enriches is omitted entirely when null rather than written as JSON null.
            if (item.enriches != null) {
                ijson.add("Enriches", item.enriches);
            }
            items.add(ijson);
        }
        json.add("items", items);
        return json;
    }
}
