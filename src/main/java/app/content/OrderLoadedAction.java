package app.content;

import viewmodels.OrderItem;

import android.view.View;
import androidx.core.view.ViewKt;
import com.evsanor.kioskoymas.android.hc.R;
import kotlin.Unit;
import app.library.IssueDateViewModel;
import app.ui.callbacks.OemOrderFragment;
import io.reactivex.functions.Action;

/** Kind 1: the order screen's profile is loaded: the download state, the order button and the issue's cell are refreshed. */
public final class OrderLoadedAction implements Action {
    public final IssueDateViewModel viewModel;
    public final OemOrderFragment fragment;
    public final View rootView;
    public final int kind;

    public OrderLoadedAction(IssueDateViewModel viewModel, OemOrderFragment fragment, View rootView, int kind) {
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewModel.refreshDownloadState();
        viewModel.refreshButtons();
        // the issue's cover (from the order service's thumbnail host, as other screens' cells), title and date (ThumbnailBinder kind 1),
        // once the cell is laid out: the binder gives the cover the cell's height, which is 0 before
        String baseUrl = ContentUrls.getThumbnailUrl(viewModel.getResult().service).blockingGet();
        ViewKt.doOnLayout(rootView.findViewById(R.id.thumbnailView), cell -> {
            new ThumbnailBinder(new OrderItem(viewModel.getNewspaper(), viewModel.getNewspaper().issueDate, baseUrl), fragment, rootView, kind).run();
            return Unit.INSTANCE;
        });
    }
}
