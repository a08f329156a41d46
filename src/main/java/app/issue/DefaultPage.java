/*
 * Builds a media entry covering a whole image, with a rect from 0,0 to the image's width and
 * height, the image's thumbnail URL, and empty byline and caption TextBlocks.
 */
package app.issue;

public final class DefaultPage extends ArticleMedia {

    public DefaultPage(ImageInfo imageInfo) {
        LayoutRect layoutRect = new LayoutRect(0, 0, imageInfo.width, imageInfo.height);
        // A temporary ArticleMedia is filled and its fields copied onto this one, so article and
        // regionGuid are whatever its no-argument constructor leaves.
        ArticleMedia bm = new ArticleMedia();
        bm.rect = layoutRect;
        bm.url = imageInfo.thumbnailUrl;
        bm.byline = new TextBlock();
        bm.caption = new TextBlock();
        rect = bm.rect;
        url = bm.url;
        article = bm.article;
        regionGuid = bm.regionGuid;
        caption = bm.caption;
        byline = bm.byline;
        this.imageInfo = imageInfo;
    }

    public final ImageInfo imageInfo;
}
