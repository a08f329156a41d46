package app.homefeed;

import app.core.NetworkUtils;
import model.ArticleResult;

import java.util.List;

/**
 * When online, a mapped page is run through PreloadCoversTask on the so.a_2.a() scheduler. When
 * offline, the articles pass through unchanged.
 */
public final class HomeFeedRefresh implements uo.h_2<List<ArticleResult>, ro.o_2<List<ArticleResult>>> {

    public final ArticleRequest owner;
    public final List data;

    public HomeFeedRefresh(ArticleRequest owner, List data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public ro.o_2<List<ArticleResult>> apply(List<ArticleResult> articles) {
        if (!NetworkUtils.isConnected()) {
            return ro.o_2.l(articles);
        }

        PreloadCoversTask refreshTask = new PreloadCoversTask(owner, data, articles);
        return ro.o_2.j(refreshTask).r(so.a_2.a());
    }
}
