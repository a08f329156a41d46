package app.ui.support;

import android.view.View;
import app.library.IssueDateViewModel;
import androidx.fragment.app.Fragment;

/**
 * Kind 1: the order screen's listen button opens the issue (ordering it when needed); the reader
 * holds the radio that reads its articles aloud.
 */
public final class ListenClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final IssueDateViewModel viewModel;
    public final int kind;

    public ListenClickListener(Fragment fragment, IssueDateViewModel viewModel, int kind) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        viewModel.selectMode(0, true);
    }
}
