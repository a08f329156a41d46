package app.fetch;

import androidx.lifecycle.MutableLiveData;

import app.article.presenter.ArticlePresenter2;

/**
 * The player's table of contents: the playlist's sections (PlayerViewModel.sections). show() builds
 * the rows and opens it, select(index) moves the playlist to that section and closes it.
 */
public final class TocController {
    public final PlayerViewModel viewModel;
    /** True while the table of contents is open. */
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);

    public TocController(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void show() {
        viewModel.updateSections();
        visible.setValue(true);
    }

    public final void hide() {
        visible.setValue(false);
    }

    public final void select(int index) {
        ArticlePresenter2 playlist = viewModel.playlist;
        if (playlist != null) {
            playlist.setPosition(index);
        }
        hide();
    }
}
