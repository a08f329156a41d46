package collections;

import app.issue.Article;

/** A load of the collections an article is saved in; the answer's ids go onto the article. */
public final class CollectionsRequest {
    public final Article viewModel;

    public CollectionsRequest(Article article) {
        this.viewModel = article;
    }
}
