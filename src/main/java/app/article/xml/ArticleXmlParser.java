/*
 * Wires android.sax listeners onto a page element and its children. The actual parsing happens
 * later, when the caller runs the parse. The start listener creates each page, the link and rect
 * listeners gather link data into shared buffers, and the end listener moves that data into the
 * page and collects the finished pages and media regions into this object's public fields.
 */
package app.article.xml;

import android.sax.Element;

import app.articles.parse.ArticleBuilder;
import app.core.MutableRef;
import app.issue.MediaItem;
import app.issue.IssueData;
import app.issue.IssuePage;
import app.issue.LayoutRect;
import app.issue.Link;
import app.issue.LinkAttributesListener;
import app.issue.RectListener;
import app.issue.RectsEndListener;
import logging.Logger2;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ArticleXmlParser {
    /**
     * Both lists fill up across all pages of one parse. page is the page currently being built
     * between its start and end events.
     */
    public LinkedList<MediaItem> mediaRegions = null;
    public ArrayList<IssuePage> articles = null;
    public IssuePage page;

    public ArticleXmlParser(IssueData context, Element pageNode, boolean skipMedia) {
        Link.ParseState linkInfo = new Link.ParseState(pageNode.getChild("link"));
        MutableRef<MediaItem.MediaItemBuilder> mediaData = new MutableRef<MediaItem.MediaItemBuilder>();
        // If the media builder cannot be created, the error is logged and the reference is left
        // unset. skipMedia still reads false, so the end listener will try to use it.
        if (!skipMedia) {
            try {
                mediaData.value = new MediaItem.MediaItemBuilder(
                        context.issue
                                .getMediaContext(),
                        pageNode
                                .getChild("mediaRegions")
                                .getChild("mediaRegion")
                );
            } catch(Exception e){
                Logger2.log(e);
            }
        }
        ArticleBuilder articleData = new ArticleBuilder(context, pageNode.getChild("article"));

        // href and type are shared between the link start listener, which sets them, and the link
        // end listener, which reads them. rects gathers each rect's text for the current link.
        Ref.ObjectRef<String> href = new Ref.ObjectRef<String>();
        href.element = "";
        Ref.ObjectRef<String> type = new Ref.ObjectRef<String>();
        type.element = "";
        ArrayList<LayoutRect> rects = new ArrayList<LayoutRect>();
        linkInfo.element.setStartElementListener(new LinkAttributesListener(href, type));
        Element rect = linkInfo.element.getChild("rect");
        rect.setEndTextElementListener(new RectListener(rects));
        linkInfo.element.setEndElementListener(new RectsEndListener(linkInfo, href, type, rects));

        pageNode.setStartElementListener(new ArticleStartListener(this, context, articleData));
        pageNode.setEndElementListener(new ArticleEndListener(this, linkInfo, skipMedia, mediaData, articleData));
    }
}
