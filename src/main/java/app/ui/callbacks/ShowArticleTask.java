package app.ui.callbacks;

import app.issue.Article;

/**
 * Task that asks the library fragment to refresh the list item for the article it was built with.
 */
public final class ShowArticleTask implements uo.a_2 {

    public final MyLibraryFragment fragment;

    public ShowArticleTask(MyLibraryFragment myLibraryFragment, Article article) {
        this.fragment = myLibraryFragment;
        this.article = article;
    }

    @Override
    public final void run() {
        MyLibraryFragment myLibraryFragment = this.fragment;
        Article article = this.article;
        int scrollStart = MyLibraryFragment.SCROLL_START;
        eq.i.f(myLibraryFragment, "this$0");
        eq.i.f(article, "$article");
        myLibraryFragment.refreshArticleItem(article);
    }

    public final Article article;
}
