/*
 * One callback class that serves many unrelated streams. The action code picks what apply or
 * accept does, and target is cast to the type that action expects, so a mismatched pair throws
 * ClassCastException. apply and accept number their actions separately. In apply, action 0 turns a
 * social profile's feed response into rows and any other code adds a collection to the cached
 * collection list. In accept, each code from 0 to 10 updates a particular screen, view model or
 * dialog, and any other code redraws a download-progress icon.
 */
package app.homefeed;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.analytics.customprofiles.EventSender;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView;

import app.callbacks3.BaseActivity;
import app.ui.ItemsAdapter;
import auth.dialog.AuthDialog;
import app.bundles2.BundleIssuesViewModel;
import app.offline.CollectionRepository;
import app.core.MutableRef;
import app.core.NewspaperInfo2;
import app.core.Resource;
import app.di2.AppContainer;
import app.download4.DownloadStateTracker;
import events.ArticleEvent;
import events.ServicePair;
import listeners.GiftedIssueCampaignFragment;
import app.home.HomeViewModel;
import items.FeedEndMarker;
import json.JsonUtils;
import lists.ListController;
import app.issue.Issue;
import app.main.observers.SplashScreenState;
import app.main.observers.SplashViewModel;
import app.util.StreamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;

public final class FeedActionHandler implements Function, Consumer {
    public final int action;
    public final Object target;

    public FeedActionHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        switch (this.action) {
            case 0:
                SocialProfileFeed socialProfileFeed = (SocialProfileFeed) this.target;
                JsonElement jsonElement = (JsonElement) obj;
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                // A response with no "FeedItems" array fails the stream with an IOException.
                if (asJsonObject.has("FeedItems")) {
                    JsonElement feedItems = asJsonObject.get("FeedItems");
                    if (feedItems.isJsonArray()) {
                        JsonArray asJsonArray = feedItems.getAsJsonArray();
                        // An empty page ends paging. The feed is marked completed and gets just an
                        // end marker.
                        if (asJsonArray.size() == 0) {
                            socialProfileFeed.completed = true;
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(new FeedEndMarker());
                            return Single.just(arrayList);
                        }
                        // The token is kept for fetchFeed to send on the next page request. A page
                        // without "Token" throws here.
                        socialProfileFeed.token = asJsonObject.get("Token").getAsString();
                        return socialProfileFeed.fillArticleData(asJsonArray, new SocialProfileParams(socialProfileFeed));
                    }
                }
                return Single.error(new IOException("Something went wrong"));
            default:
                // Reads the "collections_cache" file from the app's private storage, which must
                // hold a JSON array. If the file is absent, openFileInput throws
                // FileNotFoundException.
                CollectionRepository collectionRepository = (CollectionRepository) this.target;
                Collection collection = (Collection) obj;
                JsonElement cache = new JsonParser()
                        .parse(StreamUtils.readFully(AppContainer.getInstance().context.openFileInput("collections_cache")).toString());
                JsonArray cachedCollections = cache.getAsJsonArray();
                JsonUtils.Builder builder = new JsonUtils.Builder();
                builder.json.addProperty("type", collection.type);
                builder.json.addProperty("name", collection.name);
                builder.json.addProperty("isPublic", collection.isPublic);
                // A null or empty id falls back to localId. When both are absent, the entry is
                // stored with neither.
                if (!TextUtils.isEmpty(collection.id)) {
                    builder.setId(collection.id);
                } else {
                    Long localId = collection.localId;
                    if (localId != null) {
                        builder.setLocalId(localId);
                    }
                }
                // The new entry is added to the parsed array, and the whole cache is saved and
                // returned.
                cachedCollections.add(builder.json);
                collectionRepository.saveCollectionsCache(cache);
                return cache;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) this.target;
                BaseActivity.Marker marker = (BaseActivity.Marker) obj;
                // Finishes the activity when the event arrives, unless it is already finishing, so
                // finish is not called twice.
                if (!baseActivity.isFinishing()) {
                    baseActivity.finish();
                    return;
                }
                return;
            case 1:
                NewspaperView newspaperView = (NewspaperView) this.target;
                // Only a true value redraws, and only once a document is loaded. postInvalidate
                // lets this run off the UI thread.
                if (((Boolean) obj).booleanValue() && newspaperView.document != null) {
                    BaseRenderView baseRenderView = newspaperView.renderView;
                    if (baseRenderView != null) {
                        baseRenderView.getDisplayBox().refresh();
                        newspaperView.renderView.postInvalidate();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                GiftedIssueCampaignFragment giftedIssueCampaignFragment = (GiftedIssueCampaignFragment) this.target;
                Throwable th = (Throwable) obj;
                // Error path: clears the loading flag and shows a short connection-error toast.
                // The throwable itself is not shown.
                giftedIssueCampaignFragment.loading = false;
                Toast.makeText(giftedIssueCampaignFragment.getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Issue issue = (Issue) this.target;
                EventSender eventSender = (EventSender) obj;
                Intrinsics.checkNotNullParameter(issue, "$issue");
                // Sends the "issue.open" event for the issue this handler was built with.
                eventSender.send("issue.open", issue, null);
                return;
            case 4:
                SplashViewModel splashViewModel = (SplashViewModel) this.target;
                JsonElement jsonElement = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(splashViewModel, "this$0");
                // Any emitted JSON moves the splash screen to its ready state. postValue lets this
                // come from a background thread.
                splashViewModel.state.postValue(new SplashScreenState.ReadyState());
                return;
            case 5:
                BundleIssuesViewModel bundleIssuesViewModel = (BundleIssuesViewModel) this.target;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(bundleIssuesViewModel, "this$0");
                // Any resource emission makes the view model rebuild its items.
                bundleIssuesViewModel.updateItems();
                return;
            case 6:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                ServicePair servicePair = (ServicePair) obj;
                ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
                Objects.requireNonNull(articleDetailsView);
                articleDetailsView.service = servicePair.first;
                // The view always takes the first service of the pair, but the body and buttons
                // are redrawn only when a login prompt is due.
                if (articleDetailsView.shouldShowLoginPrompt()) {
                    articleDetailsView.renderArticleBody();
                    articleDetailsView.updateButtons();
                    return;
                }
                return;
            case 7:
                HomeViewModel homeViewModel = (HomeViewModel) this.target;
                ServicePair servicePair2 = (ServicePair) obj;
                Intrinsics.checkNotNullParameter(homeViewModel, "this$0");
                // Publishes the first service of the pair to the home screen's live value.
                homeViewModel.service.postValue(servicePair2.first);
                return;
            case 8:
                ListController listController = (ListController) this.target;
                ItemsAdapter itemsAdapter = (ItemsAdapter) obj;
                // The adapter is stored before it is attached and the list refreshed, so
                // refreshList works with the new adapter.
                listController.adapter = itemsAdapter;
                listController.listView.setAdapter(itemsAdapter);
                listController.refreshList();
                return;
            case 9:
                ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) this.target;
                ArticleEvent articleEvent = (ArticleEvent) obj;
                int defaultPosition = ArticleToolsBlock.DEFAULT_POSITION;
                // Every article event re-checks the bookmark state once layout has run.
                articleToolsBlock.refreshBookmarkAfterLayout();
                return;
            case 10:
                AuthDialog.JsBridge jsBridge = (AuthDialog.JsBridge) this.target;
                MutableRef mutableRef = (MutableRef) obj;
                Objects.requireNonNull(jsBridge);
                // Starts the activity only when the reference holds an intent, using the dialog's
                // context.
                if (((Intent) mutableRef.value) != null) {
                    jsBridge.dialog.getContext().startActivity((Intent) mutableRef.value);
                    return;
                }
                return;
            default:
                DownloadProgressView downloadProgressView = (DownloadProgressView) this.target;
                DownloadStateTracker.DownloadState downloadState = (DownloadStateTracker.DownloadState) obj;
                int inset = DownloadProgressView.iconInset;
                Intrinsics.checkNotNullParameter(downloadProgressView, "this$0");
                DownloadStateTracker downloadStateTracker = downloadProgressView.tracker;
                // Without a tracker, the view is left as it is.
                if (downloadStateTracker != null) {
                    NewspaperDownloadProgress.Status status = downloadState.status;
                    boolean isSample = downloadState.isSample;
                    NewspaperDownloadProgress.Status downloading = NewspaperDownloadProgress.Status.Downloading;
                    boolean isDownloading = status == downloading;
                    // The progress bar is VISIBLE (0) only while downloading, and GONE (8)
                    // otherwise.
                    downloadProgressView.progressBar.setVisibility(isDownloading ? 0 : 8);
                    int iconSize = isDownloading ? DownloadProgressView.progressIconSize : DownloadProgressView.iconSize;
                    ViewGroup.LayoutParams layoutParams = downloadProgressView.iconView.getLayoutParams();
                    // Only the width is reduced by iconInset. The height keeps the full size for
                    // the current state.
                    layoutParams.width = iconSize - DownloadProgressView.iconInset;
                    layoutParams.height = iconSize;
                    downloadProgressView.iconView.setLayoutParams(layoutParams);
                    NewspaperInfo2 newspaperInfo2 = downloadStateTracker.newspaper;
                    // The icon follows this priority: syncing issue, then sample, error, cloud,
                    // ready, downloading, then plain download. For example, Ready with isSample
                    // set shows the download icon.
                    if (newspaperInfo2 instanceof app.download.Issue && ((app.download.Issue) newspaperInfo2).isSyncing) {
                        downloadProgressView.iconView.setImageResource(R.drawable.ic_lock_filled_24dp);
                    } else if (isSample) {
                        downloadProgressView.iconView.setImageResource(R.drawable.ic_download);
                    } else if (status == NewspaperDownloadProgress.Status.Error) {
                        downloadProgressView.iconView.setImageResource(R.drawable.ic_renew_error);
                    } else if (status == NewspaperDownloadProgress.Status.Cloud) {
                        downloadProgressView.iconView.setImageResource(R.drawable.ic_download_cloud);
                    } else if (status == NewspaperDownloadProgress.Status.Ready) {
                        downloadProgressView.iconView.setImageResource(R.drawable.ic_check_filled);
                    } else if (status == downloading) {
                        downloadProgressView.iconView.setImageResource(R.drawable.ic_stop_white_24dp);
                        downloadProgressView.progressBar.setProgress(downloadStateTracker.progressPercent);
                    } else {
                        downloadProgressView.iconView.setImageResource(R.drawable.ic_download);
                    }
                    // Tint: red on error, green when ready unless the issue is syncing or a
                    // sample, otherwise the view's own tint colour.
                    if (status == NewspaperDownloadProgress.Status.Error) {
                        ImageView imageView = downloadProgressView.iconView;
                        Context context = downloadProgressView.getContext();
                        imageView.setColorFilter(new PorterDuffColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN));
                        return;
                    } else if (status == NewspaperDownloadProgress.Status.Ready
                            && !(downloadStateTracker.newspaper instanceof app.download.Issue && ((app.download.Issue) downloadStateTracker.newspaper).isSyncing)
                            && !isSample) {
                        ImageView imageView2 = downloadProgressView.iconView;
                        Context context2 = downloadProgressView.getContext();
                        imageView2.setColorFilter(new PorterDuffColorFilter(androidx.core.content.ContextCompat.getColor(context2, R.color.pressreader_main_green), PorterDuff.Mode.SRC_IN));
                        return;
                    } else {
                        ImageView imageView3 = downloadProgressView.iconView;
                        Context context3 = downloadProgressView.getContext();
                        int tintRes = downloadProgressView.iconTintRes;
                        imageView3.setColorFilter(new PorterDuffColorFilter(androidx.core.content.ContextCompat.getColor(context3, tintRes), PorterDuff.Mode.SRC_IN));
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
