/*
 * Turns a list of articles into feed rows for a CollectionFeed2 and marks that feed as loaded.
 * Articles keep their order. A SectionBlockView carrying the page number is added whenever the
 * page section changes, and within one section an article whose published title was already seen
 * is dropped.
 */
package app.homefeed;

import android.text.TextUtils;

import model.ArticleItem;
import blocks.SectionBlockView;

import app.issue.Article;
import app.issue.IssuePage;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class ArticleGrouper implements Function {
    public final CollectionFeed2 feed;

    public ArticleGrouper(CollectionFeed2 collectionFeed2) {
        this.feed = collectionFeed2;
    }

    // Adds a section header whenever the section changes and skips repeated titles within a section.
    @Override
    public final Object apply(Object o) {
        CollectionFeed2 feed = this.feed;
        List<Article> list = (List<Article>) o;
        feed.loaded = true;
        LinkedList linkedList = new LinkedList();
        HashSet hashSet = new HashSet();
        String section = null;
        for (Article article : list) {
            IssuePage issuePage = article.pageLayout;
            // The previous section starts as null, so a leading article with a null section gets
            // no header.
            if (!TextUtils.equals(section, issuePage.section)) {
                section = issuePage.section;
                linkedList.add(new SectionBlockView(section, issuePage.number));
                // Clearing the set for each section lets a title repeat in a later section:
                // sections A, A, B with titles x, x, x give header A, x, header B, x.
                hashSet.clear();
            }
            String publishedTitle = article.getPublishedTitle();
            if (!hashSet.contains(publishedTitle)) {
                linkedList.add(new ArticleItem(article));
                hashSet.add(publishedTitle);
            }
        }
        return Observable.just(linkedList);
    }
}
