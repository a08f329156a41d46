/*
 * Routes Rx callbacks for several unrelated screens and services through one Consumer type: the
 * constructor stores a target object and a numeric kind, and accept casts the target and the
 * emitted value to the types that kind expects before running that body. Kind 0 refreshes an
 * analytics tracker's common parameters, 1 binds a gift campaign to its fragment, 2 forwards an
 * issues response to an order helper, 3 processes billing purchases, 4 records an onboarding
 * experiment result, 5 toggles a button, and any other kind shares comment text. No state is kept
 * between calls beyond the two fields.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.material.button.MaterialButton;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import java.util.List;

import app.homefeed.FeedActionHandler;
import app.di2.AppContainer;
import app.core.OrderHelper;
import app.ui.callbacks.OemOrderFragment;
import app.callbacks3.DialogClickHandler;
import listeners.GiftedIssueCampaignFragment;
import listeners.SwitchConsumer;
import listeners.RouterCancelListener;
import app.share.ShareHelper;
import app.tracking.AnalyticsTracker.ContentType;
import app.main.observers.SplashViewModel;
import app.download.PurchaseRunnable;
import app.onboarding4.OnboardingStatus;
import config.AppContext;
import app.billing.BillingService;
import campaign.Campaign;
import app.data.GiftCampaign;
import experiments.OnboardingExperiment;
import gifting.CampaignHandler;
import gifting.CampaignHandlers;
import app.article.presenter.ActionHandler;
import app.onboarding4.OnboardingStatusApi;
import prefs.PreferenceUtils;
import settings.UserSettings;
import tasks.FragmentTask;
import app.util.ContextUtils;

/**
 * Consumer shared by several owners; {@code kind} selects which callback body runs.
 */
public final class ResultHandler implements io.reactivex.functions.Consumer {
    /**
     * Picks the branch in accept; the target must have the class that branch casts to, or accept
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object what) {
        switch (this.kind) {
            case 0: {
                // Target is the tracker that subscribed this handler to ServicePair events; the
                // event value itself is ignored.
                AnalyticsTracker3 tracker = (AnalyticsTracker3) this.target;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                tracker.initCommonParams();
                return;
            }
            case 1: {
                GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) this.target;
                fragment.issue = (GiftCampaign) what;
                String templateId = fragment.issue.template.id;
                CampaignHandler handler = null;
                // The campaign handler is created from the factory registered under the template
                // id; an unknown id leaves it null.
                if (CampaignHandlers.registry.containsKey(templateId)) {
                    handler = CampaignHandlers.registry.get(templateId).create();
                }
                fragment.campaignHandler = handler;
                if (handler != null) {
                    // With a handler, setup continues on a task posted to the root view; without
                    // one the progress view is hidden (8 is View.GONE), a short toast is shown and
                    // the fragment finishes.
                    fragment.rootView.post(new FragmentTask(fragment, 1));
                } else {
                    fragment.progressView.setVisibility(8);
                    Toast.makeText(fragment.getActivity(), R.string.error_connection, 0).show();
                    fragment.finish();
                }
                fragment.disposables.add(UserSettings.observe().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ActionHandler(fragment, 2)));
                Campaign campaign = fragment.issue;
                boolean empty = TextUtils.isEmpty(campaign.backgroundColor);
                // Opaque black is the default; a parsed colour is ORed with the full alpha byte,
                // so e.g. "#80FF0000" is drawn as 0xFFFF0000.
                int color = 0xff000000;
                if (!empty) {
                    color = 0xff000000 | Color.parseColor(campaign.backgroundColor);
                }
                fragment.rootView.setBackgroundColor(color);
                // The shadow fades from the same colour with its alpha cleared to the opaque
                // colour, e.g. 0xFF336699 runs from 0x00336699 at the top to 0xFF336699 at the
                // bottom.
                fragment.customShadow.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xffffff & color, color}));
                if (TextUtils.isEmpty(campaign.imageUrl)) {
                    fragment.imageBackground.setVisibility(8);
                } else {
                    fragment.imageBackground.setVisibility(0);
                    // The background image view is made visible (0 is View.VISIBLE) and its
                    // loading is handed to a SwitchConsumer that reacts to user settings
                    // emissions.
                    fragment.disposables.add(UserSettings.observe().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SwitchConsumer(fragment, campaign, 0)));
                }
                fragment.customText1.setTextColor(campaign.textColor);
                fragment.customText2.setTextColor(campaign.textColor);
                fragment.disclaimerText.setTextColor(campaign.textColor);
                fragment.customText1.setText(campaign.title);
                if (!TextUtils.isEmpty(campaign.subtitle)) {
                    fragment.customText2.setText(campaign.subtitle);
                } else {
                    fragment.customText2.setVisibility(8);
                }
                // The open button is visible only when status equals 40; any other status hides
                // it.
                fragment.openButton.setVisibility(campaign.status != 40 ? 8 : 0);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so a malformed button colour stops the rest of this branch.
                fragment.openButton.setBackgroundColor(TextUtils.isEmpty(campaign.buttonColor)
                        ? fragment.getResources().getColor(R.color.pressreader_main_green) : Color.parseColor(campaign.buttonColor));
                // The dialog appears whenever the status is not 40 or no issues are available, and
                // only while the fragment is attached to an activity.
                if (fragment.getActivity() != null && (campaign.status != 40 || campaign.availableIssues == 0)) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle(R.string.campaign_all_issues_claimed);
                    builder.setMessage(R.string.campaign_all_issues_claimed_description);
                    builder.setPositiveButton(R.string.close, new DialogClickHandler(fragment, 1));
                    // The second button is added only when the hotspots feature is enabled in the
                    // app configuration.
                    if (AppContainer.get().getConfiguration().features.hotspotsEnabled) {
                        builder.setNegativeButton(R.string.hotspots, new RouterCancelListener(fragment));
                    }
                    builder.show();
                }
                return;
            }
            case 2: {
                OrderHelper orderHelper = (OrderHelper) this.target;
                GetIssuesResponse response = (GetIssuesResponse) what;
                // Skips the response once the activity is finishing, so no UI work runs against a
                // closing screen.
                if (!orderHelper.activity.isFinishing()) {
                    orderHelper.handleResponse(response, null);
                }
                return;
            }
            case 3: {
                BillingService processor = (BillingService) this.target;
                kotlin.Pair result = (kotlin.Pair) what;
                Intrinsics.checkNotNullParameter(processor, "this$0");
                // The emitted pair carries the purchase list first and a flag second; the same
                // flag is passed to each purchase's runnable.
                Iterable purchases = (List) result.getFirst();
                boolean booleanValue = (Boolean) result.getSecond();
                for (Purchase purchase : (Iterable<Purchase>) purchases) {
                    PurchaseRunnable runnable = new PurchaseRunnable(processor, purchase, booleanValue, 1);
                    // Each purchase runs as its own Completable on the main thread with no result
                    // or error handling; an empty list does nothing.
                    io.reactivex.Completable.fromAction(runnable).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
                }
                return;
            }
            case 4: {
                SplashViewModel splashViewModel = (SplashViewModel) this.target;
                OnboardingExperiment experiment = (OnboardingExperiment) what;
                Intrinsics.checkNotNullParameter(splashViewModel, "this$0");
                OnboardingStatus status = OnboardingStatus.Companion.fromValue(experiment.value);
                AppContext appContext = splashViewModel.userSettings;
                // Both preference flags are reset and onboarding is turned on before the status is
                // submitted, so they change even if the submission later fails.
                PreferenceUtils.putBoolean(appContext.preferences, "show_onboarding_experiment_state", false);
                appContext.preferences.edit().putBoolean("is_splash_passed", false).apply();
                appContext.setShowOnboarding(true);
                io.reactivex.disposables.CompositeDisposable compositeDisposable = splashViewModel.disposables;
                io.reactivex.Single single = OnboardingStatusApi.submit(new OnboardingStatusApi(), status).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                FeedActionHandler feedActionHandler = new FeedActionHandler(splashViewModel, 4);
                // RxJava's ON_ERROR_MISSING sends submission errors to the global RxJavaPlugins
                // error handler instead of a local callback.
                io.reactivex.functions.Consumer<Throwable> onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(feedActionHandler, onError);
                single.subscribe(observer);
                // Adding the observer to the view model's composite means disposing that composite
                // cancels a pending submission.
                compositeDisposable.add(observer);
                return;
            }
            case 5: {
                MaterialButton materialButton = (MaterialButton) this.target;
                Boolean enabled = (Boolean) what;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                Intrinsics.checkNotNullParameter(materialButton, "$button");
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                // The emitted Boolean is applied directly as the button's enabled state.
                materialButton.setEnabled(enabled);
                return;
            }
            default: {
                // Any kind other than 0 to 5 lands here, negatives included; the target must then
                // be a comments thread view.
                BaseCommentsThreadView threadView = (BaseCommentsThreadView) this.target;
                String text = (String) what;
                ShareHelper.shareText(ContextUtils.findActivity(threadView.getContext()), text);
                // After handing the text to the share helper, the share is reported through the
                // app's analytics with the comment content type and the article's slug.
                AppContainer.get().analytics.trackContent(ContentType.Comment, threadView.article.getSlug());
                return;
            }
        }
    }

    /**
     * Arguments come target first, then kind, e.g. AnalyticsTracker3 passes itself with kind 0.
     */
    public ResultHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
