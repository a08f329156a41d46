/*
 * RxJava Consumer whose kind picks one of four reactions, each using two captured objects, target
 * and extra, plus the emitted value. The reactions are reporting a download to analytics when the
 * tracking config allows it, closing a dialog together with its auth fragment, switching a toolbar
 * and banner for edit mode, or storing article search results and passing the new state to a
 * completion callback. Each branch casts its inputs to the types it expects.
 */
package analytics;

import android.app.AlertDialog;
import android.view.View;

import app.issue.Article;

import app.auth.AuthFragment;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;

import app.core.Resource;

import app.download.Issue;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.catalog.ArticleSearchViewModel;

import ui.ViewUtils;

public final class ClickDispatcher implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object target;
    /**
     * Second captured object; like target, its type depends on kind.
     */
    public final Object extra;

    @Override
    public final void accept(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) this.target;
                Issue issue = (Issue) this.extra;
                KymAnalyticsConfig kymAnalyticsConfig = (KymAnalyticsConfig) obj;
                Intrinsics.checkNotNullParameter(analyticsListener, "this$0");
                Intrinsics.checkNotNullParameter(issue, "$item");
                // Kind 0 sends nothing unless the emitted config enables download tracking. When
                // it does, a payload labelled "download" is built for the issue and submitted.
                if (kymAnalyticsConfig.downloadTrackEnable) {
                    KymAnalyticsDataService kymAnalyticsDataService = analyticsListener.analyticsService;
                    Objects.requireNonNull(kymAnalyticsDataService);
                    kymAnalyticsDataService.submitPayload(kymAnalyticsDataService.buildPayload("download", issue));
                    return;
                }
                return;
            case 1:
                AlertDialog dialog = (AlertDialog) this.target;
                AuthFragment fragment = (AuthFragment) this.extra;
                Service it = (Service) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Kind 1 does not read the emitted service; any emission dismisses the dialog and
                // then finishes the fragment.
                dialog.dismiss();
                AuthFragment.Companion companion = AuthFragment.Companion;
                fragment.finish();
                return;
            case 2:
                ToolbarActionsView toolbarActions = (ToolbarActionsView) this.target;
                View banner = (View) this.extra;
                Boolean isEditMode = (Boolean) obj;
                // Edit mode pushes the banner down by the
                // toolbar height and shows the actions. Otherwise the offset is 0 and the actions
                // are hidden.
                int visibility = View.VISIBLE;
                Intrinsics.checkNotNullParameter(toolbarActions, "$toolbarActions");
                Intrinsics.checkNotNullParameter(banner, "$banner");
                // A null emission fails here with a message naming isEditMode, before the unboxing
                // below.
                Intrinsics.checkNotNullExpressionValue(isEditMode, "isEditMode");
                if (isEditMode.booleanValue()) {
                    ViewUtils.setTopOffset(banner, banner.getContext().getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
                } else {
                    ViewUtils.setTopOffset(banner, 0);
                    visibility = View.GONE;
                }
                // One visibility value is applied after both branches, so VISIBLE and GONE each go
                // with their matching offset.
                toolbarActions.setVisibility(visibility);
                return;
            default:
                ArticleSearchViewModel viewModel = (ArticleSearchViewModel) this.target;
                Function1 completion = (Function1) this.extra;
                List<Article> response = (List) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(completion, "$completion");
                Intrinsics.checkNotNullExpressionValue(response, "response");
                // The default kind builds the new state from the previous issuesState plus the
                // response and stores it on the view model first. The same object then goes to the
                // completion, so both hold identical data.
                completion.invoke(viewModel.issuesState = Resource.withData(viewModel.issuesState, response, false, 2, null));
                return;
        }
    }

    /**
     * Argument order is target, extra, kind.
     */
    public ClickDispatcher(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
