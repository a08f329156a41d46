/*
 * Handles one RxJava result in one of three ways picked by mode, with target and payload carrying
 * the captured values. Mode 0 shares a comment's text with its fetched link and tracks the
 * comment. Mode 1 opens a book with the received license. Every other mode reacts to a
 * trial-eligibility result on the publications hub by replacing its banner presenter when the path
 * calls for it.
 */
package app.share;

import android.app.Activity;

import app.di2.AppContainer;
import app.download2.BookItem;
import app.openflow.OpenBookHelper;
import app.search.PublicationsHubFragment;
import app.tracking.AnalyticsTracker;
import app.ui2.SubscriptionPresenter;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import json.JsonUtils;

public final class ResultHandler implements io.reactivex.functions.Consumer {
    public final int mode;
    public final Object target;
    public final Object payload;

    public ResultHandler(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        if (mode == 0) {
            Activity activity = (Activity) this.target;
            JsonObject jsonObject = (JsonObject) this.payload;
            String str = (String) obj;
            // The body is the comment's "text" field, a blank line, then the link. Because no
            // article or issue is passed, share uses that same body as the subject.
            String str2 = JsonUtils.getString(jsonObject, "text") + "\n\n" + str;
            ShareHelper.share(activity, null, null, str2);
            // The link itself, not the comment text, is the tracked content id.
            AppContainer.getInstance().trackerProvider.trackContent(AnalyticsTracker.ContentType.Comment, str);
        } else if (mode != 1) {
            String str3 = (String) this.target;
            PublicationsHubFragment publicationsHubFragment = (PublicationsHubFragment) this.payload;
            TrialEligibilityResponse trialEligibilityResponse = (TrialEligibilityResponse) obj;
            PublicationsHubFragment.Companion companion = PublicationsHubFragment.Companion;
            Intrinsics.checkNotNullParameter(str3, "$path");
            Intrinsics.checkNotNullParameter(publicationsHubFragment, "this$0");
            // Only the trial-try path replaces the banner controller.
            if (!StringsKt.equals("premiumtrial-details", str3, true) && StringsKt.equals("premiumtrial-try", str3, true)) {
                SubscriptionPresenter subscriptionPresenter = publicationsHubFragment.bannerController;
                // The match is case-insensitive. The old presenter is disposed and the field
                // cleared before a replacement is built, so if the viewModel check below throws,
                // bannerController is left null.
                if (subscriptionPresenter != null) {
                    subscriptionPresenter.dispose();
                    publicationsHubFragment.bannerController = null;
                }
                SubscriptionPresenter subscriptionPresenter2 = new SubscriptionPresenter(publicationsHubFragment.getActivity());
                // checkService runs only when viewModel is initialized. Otherwise the
                // uninitialized-property exception is thrown and the new presenter is never
                // stored.
                if (publicationsHubFragment.viewModel != null) {
                    subscriptionPresenter2.checkService();
                    publicationsHubFragment.bannerController = subscriptionPresenter2;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            OpenBookHelper openBookHelper = (OpenBookHelper) this.target;
            BookItem bookItem = (BookItem) this.payload;
            License license = (License) obj;
            Intrinsics.checkNotNullParameter(openBookHelper, "this$0");
            Intrinsics.checkNotNullParameter(bookItem, "$bookItem");
            // The book item's own openMode decides how the book is opened with the license.
            openBookHelper.openBook(bookItem, license, bookItem.openMode);
        }
    }
}
