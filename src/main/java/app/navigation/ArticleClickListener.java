/*
 * Routes one click to one of four handlers picked by kind, with first and second holding objects
 * whose types depend on kind. Kind 0 opens the library, kind 1 asks for fine location permission
 * and logs an analytics event, kind 2 toggles following a profile, and any other value passes an
 * Article to an ArticleListener. Each branch casts first and second without checking, so the
 * creator must pair kind with matching objects or the click throws ClassCastException.
 */
package app.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.feed2.ArticleListener;

import app.publications.ui.BannerAdapter;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.issue.Article;

import kotlin.jvm.internal.Intrinsics;

import permissions.PermissionHelper;

import ui.transitions.FragmentFactory;

import app.content.SocialProfileApi;

import app.analytics.AnalyticsEvents;

public final class ArticleClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 takes the default article
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ArticleClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NavBarController navBarController = (NavBarController) this.first;
                RouterFragment routerFragment = (RouterFragment) this.second;
                // Fails with an exception if the captured controller is null, before any
                // navigation starts.
                Intrinsics.checkNotNullParameter(navBarController, "this$0");
                navBarController.navigation.openLibrary(routerFragment);
                return;
            case 1:
                View parent = (ViewGroup) this.first;
                BannerAdapter bannerAdapter = (BannerAdapter) this.second;
                Intrinsics.checkNotNullParameter(parent, "$parent");
                Intrinsics.checkNotNullParameter(bannerAdapter, "this$0");
                Activity activity = FragmentFactory.Companion.activityFromContext(parent.getContext());
                // The permission request is skipped when no Activity can be resolved from the
                // parent's context, but the analytics event below is still tracked.
                if (activity != null) {
                    PermissionHelper.requestPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
                }
                bannerAdapter.analytics.trackEvent(AnalyticsEvents.Category.HotSpotServices, AnalyticsEvents.Action.Proceed, AnalyticsEvents.Screen.Publications);
                return;
            case 2:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.first;
                String profileId = (String) this.second;
                // With no follow state loaded the click does nothing. Otherwise the request is
                // chosen from the current flag, then the flag is flipped and the button redrawn at
                // once, without waiting for the request's result; e.g. followed true sends
                // unfollow and leaves the flag false.
                if (articleDetailsView.followState != null) {
                    if (articleDetailsView.followState.followedByCurrentUser) {
                        SocialProfileApi.getProfile(articleDetailsView.service, profileId, "unfollow").subscribe();
                    } else {
                        SocialProfileApi.getProfile(articleDetailsView.service, profileId, "follow").subscribe();
                    }
                    articleDetailsView.followState.followedByCurrentUser = !articleDetailsView.followState.followedByCurrentUser;
                    articleDetailsView.updateFollowButton();
                    return;
                }
                return;
            default:
                ArticleListener listener = (ArticleListener) this.first;
                Article article = (Article) this.second;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(article, "$article");
                listener.onArticleClick(article);
                return;
        }
    }
}
