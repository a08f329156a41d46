/*
 * A callback object whose three stored references mean different things depending on which method
 * runs. As a language picker listener, it holds a flow router fragment, an article and a mutable
 * cell with the original language. It reacts to a chosen language by translating the top screen or
 * by opening the article, possibly through confirmTranslation. Through onConsumed, it holds a
 * purchase, its purchase manager and a completion callback, and it handles the billing result of
 * consuming that purchase.
 */
package ui.controls;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;

import app.articledetails.TranslatedLanguageProvider;
import app.articledetails.ViewMode;
import app.autotranslate.AutoTranslationRepository;
import app.autotranslate.ReadingViewType;
import billing.PurchaseManager;
import app.ui4.BaseFragment;
import app.issue.Article;
import languages.LanguagePicker;
import app.logging.LogMessageBuilder;
import ui.transitions.RouterHost;
import app.translation.TranslationLanguages;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PurchaseConsumeHandler implements LanguagePicker.Listener {
    public final Object first;
    public final Object second;
    public final Object third;

    public PurchaseConsumeHandler(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onLanguageSelected(TranslationLanguages.Language language) {
        FlowRouterFragment fragment = (FlowRouterFragment) this.first;
        Article article = (Article) this.second;
        // The cell is read at selection time, so it reflects the original language as it stands
        // then, not as it stood when this handler was built.
        Ref.ObjectRef original = (Ref.ObjectRef) this.third;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(original, "$original");
        // Looks for the top screen in this fragment first, then in the activity's current router.
        // If neither yields one, it stays null and the instanceof check below skips everything.
        app.ui4.BaseFragment3 topBaseFragment = fragment.getTopBaseFragment();
        if (topBaseFragment == null) {
            RouterHost activityAsMain = fragment.getActivityAsMain();
            if (activityAsMain != null) {
                RouterFragment routerFragment = activityAsMain.getCurrentRouterFragment();
                if (routerFragment != null) {
                    topBaseFragment = routerFragment.getTopBaseFragment();
                } else {
                    topBaseFragment = null;
                }
            } else {
                topBaseFragment = null;
            }
        }
        if (topBaseFragment instanceof TranslatedLanguageProvider) {
            AutoTranslationRepository repository = fragment.getArticleViewModel().translationController.repository;
            // In the flow case, an article and a flow screen on top lead to the article being
            // opened in the chosen language rather than translated in place.
            if (article != null && topBaseFragment instanceof FlowFragment) {
                if (fragment.getViewMode() == ViewMode.TextView
                        && repository.shouldTranslate((TranslationLanguages.Language) original.element, language, ReadingViewType.TEXT_VIEW)) {
                    TranslationLanguages.Language from = (TranslationLanguages.Language) original.element;
                    // If translation is wanted but no original language is known, nothing happens
                    // at all.
                    if (from != null) {
                        fragment.confirmTranslation(from, language, new ArticleOpenRunnable(fragment, article, language));
                    }
                } else {
                    // When the mode is not text view, or no translation is needed, the article
                    // opens straight away in the current view mode.
                    fragment.openArticle(article, language, fragment.getViewMode());
                }
            } else {
                ((TranslatedLanguageProvider) topBaseFragment).applyTranslation(language);
                // The provider has already applied the language. In text view, confirmTranslation
                // may additionally be called, with no follow-up action.
                if (fragment.getViewMode() == ViewMode.TextView
                        && repository.shouldTranslate((TranslationLanguages.Language) original.element, language, ReadingViewType.ARTICLE_DETAILS)) {
                    TranslationLanguages.Language from = (TranslationLanguages.Language) original.element;
                    if (from != null) {
                        fragment.confirmTranslation(from, language, null);
                    }
                }
            }
        }
    }

    public final void onConsumed(com.android.billingclient.api.BillingResult result, String str) {
        Purchase purchase = (Purchase) this.first;
        PurchaseManager manager = (PurchaseManager) this.second;
        Function0 callback = (Function0) this.third;
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
        // Response code 0 is the billing library's OK. Only then is the in-progress flag cleared
        // and the callback run.
        if (result.getResponseCode() == 0) {
            timber.log.Timber.Forest log = timber.log.Timber.Forest;
            log.tag("Payment");
            log.d("item consumed: " + purchase.getOrderId());
            manager.inProgress.update(Boolean.FALSE);
            callback.invoke();
        } else {
            timber.log.Timber.Forest log = timber.log.Timber.Forest;
            log.d(LogMessageBuilder.tagged(log, "Payment", "error: ").append(result.getResponseCode()).append(" consuming item: ")
                    .append(purchase.getOrderId()).append(", trying again").toString());
            // On any other code the consume is retried with the same purchase and callback, and
            // inProgress is left unchanged, so the callback runs only after a later success.
            manager.consume(purchase, callback);
        }
    }
}
