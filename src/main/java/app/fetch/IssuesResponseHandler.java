/*
 * Routes the result of an issues request made for a radio fragment: on success the preference
 * manager opens the returned issues with the fragment's activity, and on failure it shows the
 * response in a dialog through the fragment's dialog router.
 */
package app.fetch;

import app.core.OrderHelper;
import app.di2.AppContainer;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class IssuesResponseHandler implements OrderHelper.OrderCallback {
    public final RadioFragment fragment;
    public final AppContainer appContainer;

    public IssuesResponseHandler(RadioFragment fragment, AppContainer appContainer) {
        super();
        this.fragment = fragment;
        this.appContainer = appContainer;
    }

    @Override
    public final void onFailure(@NotNull GetIssuesResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        RouterFragment dialogRouter = this.fragment.getDialogRouter();
        // When the fragment has no dialog router, the failure is dropped and nothing is shown.
        if (dialogRouter != null) {
            this.appContainer.getPreferenceManager().openIssuesDialog(dialogRouter, response, false);
        }

    }

    @Override
    public final void onSuccess(@NotNull GetIssuesResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.appContainer.getPreferenceManager().openIssues(this.fragment.getActivity(), response);
    }
}
