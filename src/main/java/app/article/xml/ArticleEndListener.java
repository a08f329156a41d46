/*
 * Runs when a page element of the article XML closes. It moves everything collected for that page
 * into the current IssuePage, then appends the page to the parser's page list. The link items and
 * media rectangles are shared buffers, so each is cleared or detached here, so that the next page
 * starts empty.
 */
package app.article.xml;

import android.sax.EndElementListener;

import app.articles.parse.ArticleBuilder;
import app.core.MutableRef;
import app.issue.MediaItem;
import app.issue.IssuePage;
import app.issue.Link;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ArticleEndListener implements EndElementListener {
    public final ArticleXmlParser parser;
    public final Link.ParseState linkInfo;
    public final boolean skipMedia;
    public final MutableRef<MediaItem.MediaItemBuilder> mediaData;
    public final ArticleBuilder articleData;

    public ArticleEndListener(ArticleXmlParser parser,
                              Link.ParseState linkInfo,
                              boolean skipMedia,
                              MutableRef<MediaItem.MediaItemBuilder> mediaData,
                              ArticleBuilder articleData) {
        this.parser = parser;
        this.linkInfo = linkInfo;
        this.skipMedia = skipMedia;
        this.mediaData = mediaData;
        this.articleData = articleData;
    }

    @Override
    public void end() {
        IssuePage page = parser.page;
        Link.ParseState linkInfo = this.linkInfo;
        boolean skipMedia = this.skipMedia;
        MutableRef<MediaItem.MediaItemBuilder> mediaContentBuilder = this.mediaData;
        ArticleBuilder articleData = this.articleData;

        // The link items are copied before the shared list is cleared, so the page keeps its own
        // list.
        page.elements = new ArrayList<>(linkInfo.items);
        linkInfo.items.clear();
        if (skipMedia) {
        } else {
            // The media builder may hold no value if the parser failed to create it. In that case
            // this check reads value, so skipMedia is what keeps a missing builder from being
            // touched.
            boolean hasAnyRegions = (mediaContentBuilder.value.rects != null && mediaContentBuilder.value.rects.size() > 0);
            if (hasAnyRegions) {
                page.regions = mediaContentBuilder.value.rects;
                if (parser.mediaRegions == null) {
                    parser.mediaRegions = new LinkedList();
                }
                // Each region is stamped with this page's number, because the parser-wide list
                // mixes regions from every page.
                for (MediaItem item : mediaContentBuilder.value.rects) {
                    item.pageNumber = page.number;
                    parser.mediaRegions.add(item);
                }
                // The page keeps the list object itself, and the builder's reference is dropped so
                // that the next page collects into a new list.
                mediaContentBuilder.value.rects = null;
            }
        }
        page.sections = articleData.articles;
        articleData.articles = null;

        // Both parser lists are created lazily, so they stay null for a document with no pages or
        // regions.
        if (parser.articles == null) {
            parser.articles = new java.util.ArrayList<IssuePage>();
        }
        parser.articles.add(page);
    }
}
