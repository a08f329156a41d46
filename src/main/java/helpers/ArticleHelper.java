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

    /**
     * Whether the reader has one of the given titles (an author's owned publications): one of the
     * reader's titles (publications or their cids) is among them, or one of the reader's bundles
     * covers them (FeaturedRepository.containsUser).
     */
    public static boolean isUserArticle(java.util.List<?> titles, java.util.List<?> cids, boolean allTitlesCount,
                                        java.util.List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle> bundles) {
        if (cids == null || cids.isEmpty()) {
            return false;
        }
        if (titles != null) {
            for (Object title : titles) {
                Object cid = title instanceof catalog.Publication ? ((catalog.Publication) title).getCid() : title;
                if (cid != null && cids.contains(cid)) {
                    return true;
                }
            }
        }
        return app.util.FeaturedRepository.containsUser(bundles, (java.util.List<String>) (java.util.List) cids, allTitlesCount);
    }

    public static String imageUrlWithSize(ArticleLoader loader, ArticleMedia image, int width) {
        return ArticleImages2.buildImageUrl(image, width, true);
    }
}
