/*
 * Feed row that carries a MyLibraryViewModel for a section header. Its view type is fixed and its
 * key is null. The item id is the instance's identity hash, so it follows the object and not the
 * view model it holds.
 */
package app.feed;

import app.library.MyLibraryViewModel;

import items.ArticleResult;

public final class SectionHeaderItem implements ArticleResult {
    public final MyLibraryViewModel viewModel;

    public SectionHeaderItem(MyLibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public int getViewType() {
        return 1002;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public long getItemId() {
        return hashCode();
    }
}
