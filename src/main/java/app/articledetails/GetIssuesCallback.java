/*
 * Order callback for an article details view. On success it asks the view's page controller to
 * show the returned issue in the view's context. On failure it asks the same controller to show
 * the issue error through the view's dialog router, passing false.
 */
package app.articledetails;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.core.OrderHelper;

public final class GetIssuesCallback implements OrderHelper.OrderCallback {
        public final ArticleDetailsView view;

        public GetIssuesCallback(ArticleDetailsView view) {
            this.view = view;
        }

        @Override
        public void onSuccess(GetIssuesResponse carrier) {
            ArticleDetailsView.pageControllerOf(view).showIssue(
                    view.getContext(), carrier);
        }

        @Override
        public void onFailure(GetIssuesResponse carrier) {
            ArticleDetailsView.pageControllerOf(this.view)
                    .showIssueError(ArticleDetailsView.dialogRouterOf(view),
                            carrier, false);
        }
    }
