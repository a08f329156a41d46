/*
 * Action that, when run, asks the library fragment to refresh the list entry for the captured
 * article.
 */
package app.ui.callbacks;

import app.issue.Article;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class ShowArticleTask implements Action {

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
        Intrinsics.checkNotNullParameter(myLibraryFragment, "this$0");
        // Both captured values are null-checked, so a null fragment or article throws before any
        // refresh.
        Intrinsics.checkNotNullParameter(article, "$article");
        myLibraryFragment.refreshArticleItem(article);
    }

    public final Article article;
}
