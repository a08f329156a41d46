/*
 * Turns navigation requests into fragments placed on a RouterFragment, building each fragment's
 * arguments and choosing how it is shown. Most methods do nothing when the router is null. The
 * inherited appConfiguration decides the start and registration paths, and the inherited
 * fragmentFactory creates topic and registration screens. Collection, section, article-list and
 * article screens are added on top of the router's stack. Each of those adds passes a singleton
 * transition object, and that object sets the animation on the FragmentTransaction being built.
 */
package app.navigation;

import app.util.BundleUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.articledetails.ViewMode;
import app.ixdadex.ArticleFragment;
import app.ixdadex.CategoryFragment;
import app.ixdadex.SimilarFragment;
import app.core.ReachabilityMonitor;
import app.core.ServiceManager;
import app.homefeed.BaseFeed;
import app.homefeed.FeedRegistry;
import app.issue.Article;
import app.nav.NavigationFactory;
import app.search.LocalStoreHubFragment;
import app.search3.CollectionFragment;
import app.tracking2.ActivityTracker;
import app.translation.TranslationLanguages;
import app.ui4.BaseFragment3;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import device.DeviceUtils;

import loaders.ArticleLoader;

import config.AppConfiguration;

import ui.transitions.FragmentFactory;

public class AppNavigator extends FragmentFactory {
    @Override // ui.transitions.FragmentFactory
    public final void openHome(RouterFragment router) {
        // Home is an Intent carrying IS_HOME=true handed to openIntent; getFragmentKey reads the
        // same extra, so the home variant of LocalStoreHubFragment gets a key distinct from the
        // non-home one.
        openIntent(router, new Intent().putExtra("IS_HOME", true));
    }

    /** The nav bar's home tab: the home screen on the tab's router. */
    public final void navigateTo(RouterFragment router) {
        openHome(router);
    }

    @Override // ui.transitions.FragmentFactory
    public final void openDefaultScreen(RouterFragment router) {
        // Null arguments: openScreen receives no extras, unlike openHome's IS_HOME intent.
        openScreen(router, null);
    }

    @Override // ui.transitions.FragmentFactory
    public final void openByCid(RouterFragment router, String cid) {
        // The bundle holds only CID, so the CollectionFragment opened by showFragment has no
        // COLLECTION or profile id.
        Bundle bundle = new Bundle();
        bundle.putString("CID", cid);
        showFragment(router, bundle);
    }

    @Override // ui.transitions.FragmentFactory
    public final void openCollectionWithProfile(RouterFragment router, String cid, Collection collection, String profileId) {
        // Same CollectionFragment path as openByCid, with the parcelable collection and profile id
        // added under COLLECTION and COLLECTION_PROFILE_ID.
        Bundle bundle = new Bundle();
        bundle.putString("CID", cid);
        bundle.putParcelable("COLLECTION", collection);
        bundle.putString("COLLECTION_PROFILE_ID", profileId);
        showFragment(router, bundle);
    }

    @Override // ui.transitions.FragmentFactory
    public final void openStart(RouterFragment router) {
        // With useBaseFragment set, a topic screen built from an empty bundle replaces the
        // router's current fragment; with a null router nothing happens and openScreen is not
        // tried either.
        if (this.appConfiguration.registration.useBaseFragment) {
            BaseFragment3 baseFragment = this.fragmentFactory.createTopicScreen(BundleUtils.emptyBundle());
            if (router != null) {
                RouterFragment.replace$default(router, baseFragment, getFragmentTag(baseFragment), null, 4, null);
                return;
            }
            return;
        }
        openScreen(router, null);
    }

    @Override // ui.transitions.FragmentFactory
    public final String getFragmentKey(Class<?> clazz, Object arguments) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clazz, "className");
        // For LocalStoreHubFragment the key is the class hash plus Boolean.hashCode of IS_HOME,
        // read from an Intent or a Bundle; for example a class hash h gives h+1231 when IS_HOME is
        // true and h+1237 when false. Other argument types, or null, give h alone. Every other
        // class gives its class hash alone. The int sum wraps on overflow before it is turned into
        // a string.
        return kotlin.jvm.internal.Intrinsics.areEqual(clazz, LocalStoreHubFragment.class) ? String.valueOf(arguments instanceof Intent ? Boolean.hashCode(((Intent) arguments).getBooleanExtra("IS_HOME", false)) + clazz.hashCode() : arguments instanceof Bundle ? Boolean.hashCode(((Bundle) arguments).getBoolean("IS_HOME", false)) + clazz.hashCode() : clazz.hashCode()) : String.valueOf(clazz.hashCode());
    }

    @Override // ui.transitions.FragmentFactory
    public final void openRegistration(RouterFragment router, Bundle bundle, int requestCode) {
        AppConfiguration.Registration registration = this.appConfiguration.registration;
        String url = registration.registrationUrl;
        // The in-app screen is used when hasRegistrationUrl is false or the URL is empty; the URL
        // is read only when the flag is true. Otherwise the URL opens in the router's activity, or
        // with a null activity if the router is null.
        if (!registration.hasRegistrationUrl || url.length() == 0) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // -1 means no result is requested, so requestForResult is written only for other
            // codes; a caller-supplied bundle is modified in place.
            if (requestCode != -1) {
                bundle.putInt("requestForResult", requestCode);
            }
            DialogFragment registrationFragment = this.fragmentFactory.createRegistrationScreen(bundle);
            // On tablets the screen is shown as a dialog in the router's child fragment manager
            // with the tag RegistrationFragment; on other devices it is pushed onto the router's
            // stack. A null router makes either branch a no-op.
            if (DeviceUtils.isTablet()) {
                if (router != null) {
                    FragmentManager fragmentManager = router.getChildFragmentManager();
                    if (fragmentManager != null) {
                        registrationFragment.show(fragmentManager, "RegistrationFragment");
                        return;
                    }
                }
                return;
            }
            if (router != null) {
                RouterFragment.push$default(router, registrationFragment, null, null, 6, null);
            }
            return;
        }
        openUrl(router != null ? router.getActivity() : null, url);
    }

    @Override // ui.transitions.FragmentFactory
    public final Intent createMainIntent() {
        // An explicit intent for the Main activity, built with the context given to the
        // constructor.
        return new Intent(this.context, Main.class);
    }

    @Override // ui.transitions.FragmentFactory
    public final ActivityTracker createView(Activity activity) {
        // A new ActivityTracker is created on every call; nothing is cached.
        return new ActivityTracker(activity);
    }

    /**
     * Both CID-based openers end here: the bundle becomes the CollectionFragment's arguments as
     * given, and the fragment is added with RegistrationTransition's slide-down animation.
     */
    public final void showFragment(RouterFragment router, Bundle bundle) {
        CollectionFragment.Companion companion = CollectionFragment.companion;
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(bundle);
        if (router != null) {
            router.add(fragment, null, RegistrationTransition.INSTANCE);
        }
    }

    @Override // ui.transitions.FragmentFactory
    public final void openFeedSection(RouterFragment router, HomeFeedSection section) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(section, "section");
        if (router != null) {
            CategoryFragment.Companion companion = CategoryFragment.companion;
            String sectionId = section.id;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sectionId, "section.id");
            // The section's own id fills the category fragment's second argument;
            // openSectionSearch passes a search phrase in that place.
            RouterFragment.add$default(router, companion.create(section, sectionId), null, FeedSectionTransition.INSTANCE, 2, null);
        }
    }

    @Override // ui.transitions.FragmentFactory
    public final void openSectionSearch(RouterFragment router, HomeFeedSection section, String phrase) {
        // A null section or router makes the search a silent no-op.
        if (section != null && router != null) {
            router.add(CategoryFragment.companion.create(section, phrase), null, FeedSectionSearchTransition.INSTANCE);
        }
    }

    @Override // ui.transitions.FragmentFactory
    public final void openArticleList(RouterFragment router, Article article) {
        // A null article returns before the router is looked at.
        if (article == null) {
            return;
        }
        if (router != null) {
            SimilarFragment.Companion companion = SimilarFragment.companion;
            SimilarFragment fragment = new SimilarFragment();
            fragment.article = article;
            RouterFragment.add$default(router, fragment, null, ArticleListTransition.INSTANCE, 2, null);
        }
    }

    @Override // ui.transitions.FragmentFactory
    public final void openArticle(RouterFragment router, TranslationLanguages.Language translation, ViewMode mode, boolean newspaperMode, boolean popupKey, Article article, ArticleLoader pdfController, BaseFeed dataProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        if (router != null) {
            ArticleFragment.Companion companion = ArticleFragment.companion;
            ArticleFragment fragment = new ArticleFragment();
            // The four flags travel in the arguments bundle under ArticleFragment.* keys, while
            // article, PDF controller and data provider are set through setters below.
            kotlin.Pair[] pairArr = new kotlin.Pair[4];
            pairArr[0] = new kotlin.Pair<>("ArticleFragment.translation", translation);
            pairArr[1] = new kotlin.Pair<>("ArticleFragment.mode", mode);
            pairArr[2] = new kotlin.Pair<>("ArticleFragment.newspaperMode", Boolean.valueOf(newspaperMode));
            pairArr[3] = new kotlin.Pair<>("ArticleFragment.popupKey", Boolean.valueOf(popupKey));
            fragment.setArguments(BundleUtils.bundleOf(pairArr));
            fragment.setInitialArticle(article);
            fragment.setPdfController(pdfController);
            // Without a data provider the fragment falls back to FeedRegistry.currentFeed.
            if (dataProvider == null) {
                FeedRegistry.FeedFactory registryCompanion = FeedRegistry.factory;
                dataProvider = FeedRegistry.currentFeed;
            }
            fragment.setDataProvider(dataProvider);
            // Added with ArticleTransition, which slides the article in from the top.
            RouterFragment.add$default(router, fragment, null, ArticleTransition.INSTANCE, 2, null);
        }
    }

    public AppNavigator(Context context, AppConfiguration appConfiguration, ServiceManager serviceManager, ReachabilityMonitor serviceReachability, NavigationFactory fragmentFactory) {
        // The superclass takes serviceManager before appConfiguration; the null checks below run
        // only after super has already received all five values.
        super(context, serviceManager, appConfiguration, serviceReachability, fragmentFactory);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceReachability, "serviceReachability");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentFactory, "fragmentFactory");
    }
}
