package helpers;

import app.article.media.ArticleImages2;
import app.issue.ArticleMedia;
import loaders.ArticleLoader;

/** Where an article image is fetched from: the media's own url, sized for the screen when a width is given. */
public final class ArticleHelper {
    private ArticleHelper() {
    }

    public static String imageUrl(ArticleLoader loader, ArticleMedia image) {
        return ArticleImages2.buildImageUrl(image, 0, false);
    }

    public static String imageUrlWithSize(ArticleLoader loader, ArticleMedia image, int width) {
        return ArticleImages2.buildImageUrl(image, width, true);
    }
}
