/*
 * Turns tracking callbacks into log lines. Every method with a body writes one text message
 * through the shared Logger.INSTANCE, tagged with the category field. Methods that carry details
 * do this in one of two ways. Some pass a fixed event prefix to LogMessageBuilder.build and append
 * values such as a title, storage id or slug. Others concatenate the values onto a literal. The
 * two sponsor PDF methods also read the current hotspot from the injected HotzoneController and
 * put "0" in place of a missing id or category. Three callbacks have empty bodies, and the only
 * state is the two final fields set in the constructor.
 */
package app.tracking;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import catalog.Publication;

import app.download.Issue;

import app.issue.Article;

import callbacks.HotzoneController;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import text.StringBuilders;

import app.logging.LogMessageBuilder;

import java.util.Arrays;

/**
 * Final, and reached by callers through any of its three interfaces; because it holds no mutable
 * state, one instance can serve every caller.
 */
public final class AnalyticsTracker2 implements AnalyticsTracker, SponsorPdfTracking, SearchTracking {
    /**
     * Read only by the sponsor PDF methods. They take hotspot.id and hotspot.category at call
     * time, so each message reflects whatever hotspot the controller holds at that moment.
     */
    public final HotzoneController hotzoneController;
    /**
     * Always "Analytics". Most logging methods use it as the logger tag or pass it to
     * LogMessageBuilder.build; the three book-search methods pass the same text as a literal
     * instead.
     */
    public final String category;

    /**
     * Kotlin's checkNotNullParameter throws at once on a null controller, so the sponsor PDF
     * methods can later dereference hotzoneController.hotspot without their own check.
     */
    public AnalyticsTracker2(HotzoneController hotzoneController) {
        Intrinsics.checkNotNullParameter(hotzoneController, "hotzoneController");
        this.hotzoneController = hotzoneController;
        this.category = "Analytics";
    }

    /**
     * Appends the issue's metadata title to the builder that LogMessageBuilder.build returns for
     * the "screen_PR_Replica " prefix, then logs the whole text. Both arguments must be non-null.
     */
    @Override
    public final void showIssue(final Activity context, final Issue newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "screen_PR_Replica ");
        builder.append(newspaper.getMetadata().getTitle());
        final String string = builder.toString();
        final String logMessage = string;
        instance.log(logMessage);
    }

    /**
     * Appends the publication's storage id after the "screen_PR_Listen " prefix. Only context is
     * null-checked, but publication must be non-null too, because getStorageId is called on it
     * directly.
     */
    @Override
    public final void showArticle(final Activity context, final Publication publication) {
        Intrinsics.checkNotNullParameter(context, "context");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "screen_PR_Listen ");
        builder.append(publication.getStorageId());
        final String string = builder.toString();
        final String logMessage = string;
        instance.log(logMessage);
    }

    /**
     * Logs the "PR_Favorite_Added " prefix followed by the storage id; publication must be
     * non-null, since it is dereferenced with no check.
     */
    @Override
    public final void trackArticle(final Publication publication) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "PR_Favorite_Added ");
        builder.append(publication.getStorageId());
        final String string = builder.toString();
        final String logMessage = string;
        instance.log(logMessage);
    }

    /**
     * Works like showIssue but uses the "screen_PR_Issue_Flow " prefix; the issue's metadata title
     * is the only detail appended.
     */
    @Override
    public final void showIssueDetail(final Activity context, final Issue newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "screen_PR_Issue_Flow ");
        builder.append(newspaper.getMetadata().getTitle());
        final String string = builder.toString();
        final String logMessage = string;
        instance.log(logMessage);
    }

    /**
     * All three arguments must be non-null. Their getValue() results are appended in card, action,
     * context order, each separated by a single space, after the "PR_Banner " prefix.
     */
    @Override
    public final void trackPremiumPrompt(final PremiumSource card, final PromptAction action, final HomeTab context) {
        Intrinsics.checkNotNullParameter(card, "card");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(context, "context");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "PR_Banner ");
        builder.append(card.getValue()).append(' ').append(action.getValue()).append(' ').append(context.getValue());
        final String string = builder.toString();
        final String logMessage = string;
        instance.log(logMessage);
    }

    /**
     * Builds its own StringBuilder instead of using LogMessageBuilder, and sets the tag on the
     * shared logger by hand before logging. Only title is null-checked.
     */
    @Override
    public final void trackSponsorPdfCarousel(final Activity activity, final int position, final String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        final CharSequence currentHotspotId = this.hotzoneController.hotspot.id;
        // A null or empty hotspot id becomes "0", so the hotspotId field always holds something:
        // an id of "" logs hotspotId=0, while "h7" is kept as is.
        String hotspotId = (currentHotspotId == null || currentHotspotId.length() == 0) ? "0" : this.hotzoneController.hotspot.id;
        final CharSequence currentIndustry = this.hotzoneController.hotspot.category;
        // The hotspot category gets the same fallback and is logged as the industry value; a null
        // category gives industry 0.
        String industry = (currentIndustry == null || currentIndustry.length() == 0) ? "0" : this.hotzoneController.hotspot.category;
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        // Worked example: with title "Guide", position 2 and no hotspot id, the text before the
        // industry value reads "PR_SponsorPDF_tap_Carousel for Guide, listPosition=2, hotspotId=0,
        // industry=".
        final StringBuilder sb = new StringBuilder();
        sb.append("PR_SponsorPDF_tap_Carousel ");
        sb.append("for ");
        sb.append(title);
        sb.append(", ");
        sb.append("listPosition=");
        sb.append(position);
        sb.append(", hotspotId=");
        sb.append(hotspotId);
        sb.append(", industry=");
        // StringBuilders.appendAndBuild receives the builder, the industry value and a space
        // character, and returns the finished string that is logged.
        final String string = StringBuilders.appendAndBuild(sb, industry, ' ');
        final String logMessage = string;
        logger.log(logMessage);
    }

    /**
     * newspaper must be non-null; its storage id follows the "screen_PR_Issue_Order " prefix. The
     * activity does not reach the message.
     */
    @Override
    public final void showIssueOrder(final Activity activity, final Publication newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "screen_PR_Issue_Order ");
        builder.append(newspaper.getStorageId());
        final String string = builder.toString();
        final String logMessage = string;
        instance.log(logMessage);
    }

    /**
     * Both arguments must be non-null. The article slug is appended after the
     * "screen_PR_Article_Text " prefix.
     */
    @Override
    public final void showCampaign(final Activity context, final Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "screen_PR_Article_Text ");
        builder.append(article.getSlug());
        final String string = builder.toString();
        final String logMessage = string;
        instance.log(logMessage);
    }

    /**
     * Builds one space-separated line after the "add_to_cart " prefix. The fields come in this
     * order: item id, name, category value, price, currency, quantity, value, then the content id,
     * storage id and kind name taken from publication. For example, item A1 "Mag", category sub,
     * price 4.5, USD, quantity 1, value 4.5 and a publication with cid c9, storage id s3 and kind
     * name newspaper give "A1 Mag sub 4.50 USD 1 4.50 c9 s3 newspaper". purchaseItem must be
     * non-null; publication may be null.
     */
    @Override
    public final void trackPurchaseItem(final PurchaseItem purchaseItem, final Publication publication) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "add_to_cart ");
        final StringBuilder withItem = builder.append(purchaseItem.itemId).append(' ').append(purchaseItem.itemName).append(' ').append(purchaseItem.itemCategory.getValue()).append(' ');
        // Uses two decimals in the default locale, rounding half up: 4.5 becomes "4.50" and 3.456
        // becomes "3.46". The one-element array simply passes the price as the varargs argument.
        final String formattedPrice = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(purchaseItem.price)}, 1));
        Intrinsics.checkNotNullExpressionValue(formattedPrice, "format(format, *args)");
        final StringBuilder withPrice = withItem.append(formattedPrice).append(' ').append(purchaseItem.currency).append(' ').append(purchaseItem.quantity).append(' ');
        // value is formatted the same way but on its own; nothing here derives it from price and
        // quantity.
        final String formattedValue = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(purchaseItem.value)}, 1));
        Intrinsics.checkNotNullExpressionValue(formattedValue, "format(format, *args)");
        final StringBuilder withValue = withPrice.append(formattedValue).append(' ');
        String contentId;
        // A null publication leaves all three content fields null, so the line ends "<NO
        // CONTENT_ID> <NO CONTENT_NAME> <NO CONTENT_CATEGORY>".
        if (publication == null) {
            contentId = null;
        } else {
            contentId = publication.cid;
        }
        // Each missing value is replaced by its own marker rather than the text "null" that
        // StringBuilder would otherwise write.
        final StringBuilder withContentId = withValue.append((contentId == null) ? "<NO CONTENT_ID>" : contentId).append(' ');
        String storageId;
        if (publication == null) {
            storageId = null;
        } else {
            storageId = publication.getStorageId();
        }
        final StringBuilder withContentName = withContentId.append((storageId == null) ? "<NO CONTENT_NAME>" : storageId).append(' ');
        String analyticsName;
        if (publication == null) {
            analyticsName = null;
        } else {
            // The publication and its kind may each be null, and either case gives the category
            // marker; getAnalyticsName is called only on a non-null kind.
            final Publication.PublicationKind kind = publication.kind;
            if (kind == null) {
                analyticsName = null;
            } else {
                analyticsName = kind.getAnalyticsName();
            }
        }
        // Unlike the fields before it, the last field gets no trailing space.
        final StringBuilder withCategory = withContentName.append((analyticsName == null) ? "<NO CONTENT_CATEGORY>" : analyticsName);
        final String message = withCategory.toString();
        final String logMessage = message;
        instance.log(logMessage);
    }

    /**
     * Both arguments must be non-null. The article slug follows the "screen_PR_Comments " prefix.
     */
    @Override
    public final void showSubscription(final Activity context, final Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "screen_PR_Comments ");
        builder.append(article.getSlug());
        final String string = builder.toString();
        final String logMessage = string;
        instance.log(logMessage);
    }

    /**
     * Same hotspot fallbacks and message layout as trackSponsorPdfCarousel, but with the
     * "PR_SponsorPDF_tap_WelcomeMessage " prefix and no Activity parameter.
     */
    @Override
    public final void trackSponsorPdfWelcomeMessage(final int position, final String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        final CharSequence currentHotspotId = this.hotzoneController.hotspot.id;
        // As in the carousel method, a null or empty hotspot id is logged as "0", and a null or
        // empty category is logged as industry 0.
        String hotspotId = (currentHotspotId == null || currentHotspotId.length() == 0) ? "0" : this.hotzoneController.hotspot.id;
        final CharSequence currentIndustry = this.hotzoneController.hotspot.category;
        String industry = (currentIndustry == null || currentIndustry.length() == 0) ? "0" : this.hotzoneController.hotspot.category;
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        final StringBuilder sb = new StringBuilder();
        sb.append("PR_SponsorPDF_tap_WelcomeMessage ");
        sb.append("for ");
        sb.append(title);
        sb.append(", ");
        sb.append("listPosition=");
        sb.append(position);
        sb.append(", hotspotId=");
        sb.append(hotspotId);
        sb.append(", industry=");
        final String string = StringBuilders.appendAndBuild(sb, industry, ' ');
        final String logMessage = string;
        logger.log(logMessage);
    }

    /**
     * Appends the storage id, a space and the boolean: storage id s3 with true gives "s3 true"
     * after the "PR_AutoDownload_Switched " prefix.
     */
    @Override
    public final void trackArticleRead(final Publication publication, final boolean value) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "PR_AutoDownload_Switched ");
        builder.append(publication.getStorageId()).append(' ').append(value);
        final String string = builder.toString();
        final String logMessage = string;
        instance.log(logMessage);
    }

    /**
     * Logs the "PR_Favorite_Removed " prefix with the storage id; publication must be non-null.
     */
    @Override
    public final void trackArticleOpen(final Publication publication) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "PR_Favorite_Removed ");
        builder.append(publication.getStorageId());
        final String string = builder.toString();
        final String logMessage = string;
        instance.log(logMessage);
    }

    /**
     * Appends collection.name after the "screen_PR_Bookmarks " prefix. collection must be
     * non-null, and a null name is written as "null" by StringBuilder.
     */
    @Override
    public final void showCollection(final Activity activity, final Collection collection) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "screen_PR_Bookmarks ");
        builder.append(collection.name);
        final String string = builder.toString();
        final String logMessage = string;
        instance.log(logMessage);
    }

    /**
     * Formats value to two decimals in the default locale and then adds the order id, so 12 with
     * "X9" gives "12.00 X9" after the "ecommerce_purchase " prefix. A null orderId appends "null".
     */
    @Override
    public final void trackRevenue(double value, final String orderId) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        final StringBuilder builder = LogMessageBuilder.build(logger, category, "ecommerce_purchase ");
        final String formattedValue = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
        Intrinsics.checkNotNullExpressionValue(formattedValue, "format(format, *args)");
        builder.append(formattedValue).append(' ').append(orderId);
        final String message = builder.toString();
        final String logMessage = message;
        instance.log(logMessage);
    }

    /**
     * Logs the fixed text screen_free_trial; nothing from the activity enters the message.
     */
    @Override
    public final void showAccount(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_free_trial");
    }

    /**
     * Has an empty body; this class holds no buffer, so a call has nothing to flush.
     */
    @Override
    public final void flushEvents() {
    }

    /**
     * Logs the fixed text screen_explore_publication_details, whatever activity is passed.
     */
    @Override
    public final void showSettings(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_explore_publication_details");
    }

    @Override
    public final void trackPublicationSeeAll() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Publication_SeeAll_Click");
    }

    /**
     * The int is concatenated after "age=", so 3 logs "PR_Issue_Date_Changed age=3".
     */
    @Override
    public final void trackPageIndex(final int age) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Issue_Date_Changed age=" + age);
    }

    /**
     * Logs the fixed text screen_explore_supplement_screen, whatever activity is passed.
     */
    @Override
    public final void showHelp(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_explore_supplement_screen");
    }

    /**
     * menuItem follows a space; a null value is written as "null" by string concatenation.
     */
    @Override
    public final void trackScreen(final String menuItem) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Main_Menu " + menuItem);
    }

    /**
     * Only contextName is null-checked, and it is rendered through its toString(). For example,
     * query "rates" logs "screen_PR_Search rates on " followed by that text.
     */
    @Override
    public final void showSection(final Activity activity, final String query, final PersonalizationSection contextName) {
        Intrinsics.checkNotNullParameter(contextName, "contextName");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_PR_Search " + query + " on " + contextName);
    }

    /**
     * Logs the fixed event PR_TrialSubscriptionStarted on every call.
     */
    @Override
    public final void onResume() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_TrialSubscriptionStarted");
    }

    /**
     * Logs the fixed event PR_SourceAndFeed on every call.
     */
    @Override
    public final void onStop() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_SourceAndFeed");
    }

    /**
     * Logs screen_auth_sign_in, whatever activity is passed.
     */
    @Override
    public final void showHome(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_auth_sign_in");
    }

    /**
     * Writes PR_Account_Delete whatever the flag is; the boolean does not appear in the message.
     */
    @Override
    public final void setOptIn(final boolean val) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Account_Delete");
    }

    /**
     * Writes PR_Auto_Translated_On whether enabled is true or false.
     */
    @Override
    public final void setNotifications(final boolean enabled) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Auto_Translated_On");
    }

    /**
     * Logs the fixed text trackReplicaPage; no detail from the issue is included.
     */
    @Override
    public final void trackIssue(final Issue issue) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("trackReplicaPage");
    }

    /**
     * Writes PR_SingleIssuePurchased. This class has no session state, so nothing is cleared.
     */
    @Override
    public final void clearSession() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_SingleIssuePurchased");
    }

    /**
     * Both arguments must be non-null. content enters the message through its toString(), followed
     * by a space and the title.
     */
    @Override
    public final void trackContent(final ContentType content, final String title) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(title, "title");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Shared " + content + " " + title);
    }

    @Override
    public final void trackPaymentOptions() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_All_Payment_Options");
    }

    /**
     * Both languages must be non-null; "en" and "fr" give "PR_Translate en to fr".
     */
    @Override
    public final void trackEvent(final String from, final String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Translate " + from + " to " + to);
    }

    /**
     * Logs screen_PR_Downloaded, whatever activity is passed.
     */
    @Override
    public final void showSplash(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_PR_Downloaded");
    }

    /**
     * Uses the two-argument log call with the literal "Analytics", which equals category, instead
     * of calling setTag first.
     */
    @Override
    public final void trackSearchBookTabClick() {
        Logger.INSTANCE.log("Analytics", "PR_SearchBookTabClick");
    }

    /**
     * method follows the "method=" text; a null method becomes "null".
     */
    @Override
    public final void trackLogin(final String method) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("event_sign_up  method=" + method);
    }

    /**
     * Logs screen_splash, whatever activity is passed.
     */
    @Override
    public final void showLogin(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_splash");
    }

    /**
     * source and granted are joined by spaces, so "settings" and true give "PR_Email_Permission
     * settings true".
     */
    @Override
    public final void trackToggle(final String source, final boolean granted) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Email_Permission " + source + " " + granted);
    }

    /**
     * Has an empty body, so downloads produce no log line here.
     */
    @Override
    public final void trackDownload(final Issue issue) {
    }

    /**
     * Only action and origin reach the message, separated by a space; the two articles and the
     * flag do not.
     */
    @Override
    public final void trackStoriesNavigation(final String action, final String origin, Article article, Article article2, final boolean flag) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("storiesNavigation " + action + " " + origin);
    }

    /**
     * Logs the fixed event event_PR_Signin_Form on every call.
     */
    @Override
    public final void onStart() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("event_PR_Signin_Form");
    }

    @Override
    public final void trackSearchArticleTabClick() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Article_Tab_Click");
    }

    @Override
    public final void trackSearchInterestTabClick() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Interest_Tab_Click");
    }

    /**
     * Logs PR_Auto_Translation_Pair_Remove without the language pair or the cache item type.
     */
    @Override
    public final void trackPermission(final String fromLanguage, final String toLanguage, final CacheItemType cacheItemType) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Auto_Translation_Pair_Remove");
    }

    /**
     * Like trackSearchBookTabClick, it passes the tag as a literal. The boolean is appended, so
     * false gives "PR_SearchBookClick false".
     */
    @Override
    public final void trackSearchBookClick(final boolean value) {
        Logger.INSTANCE.log("Analytics", "PR_SearchBookClick " + value);
    }

    /**
     * Logs screen_welcome, whatever activity is passed.
     */
    @Override
    public final void showOffer(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_welcome");
    }

    /**
     * Logs screen_auth_sign_up on every call.
     */
    @Override
    public final void onCreate() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_auth_sign_up");
    }

    @Override
    public final void trackSearchArticleSeeAllClick() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Article_SeeAll_Click");
    }

    /**
     * section must be non-null and follows "screen_PR_Settings ".
     */
    @Override
    public final void showSettingsSection(final String section) {
        Intrinsics.checkNotNullParameter(section, "section");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_PR_Settings " + section);
    }

    /**
     * Logs the fixed event PR_Threshold_30articlesFeed; no count is kept here.
     */
    @Override
    public final void trackSignIn() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Threshold_30articlesFeed");
    }

    /**
     * count 12 with false gives "PR_Search_Article_Loaded 12 false".
     */
    @Override
    public final void trackSearchArticleLoaded(final int count, final boolean value) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        // Because the expression starts with a String, the ' ' char is concatenated as a space
        // rather than added to count as a number.
        logger.log("PR_Search_Article_Loaded " + count + ' ' + value);
    }

    /**
     * article must be non-null; its slug ends the "PR_Bookmark_Changed added for " text.
     */
    @Override
    public final void trackCampaign(final Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Bookmark_Changed added for " + article.getSlug());
    }

    /**
     * Both arguments are null-checked, but only method appears in the message.
     */
    @Override
    public final void trackService(final String method, final Service service) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(service, "service");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("event_login method=" + method);
    }

    /**
     * Logs the fixed event PR_PremiumSubscriptionPurchased on every call.
     */
    @Override
    public final void trackSignOut() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_PremiumSubscriptionPurchased");
    }

    @Override
    public final void trackSearchArticleClick(final boolean value) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Article_Click " + value);
    }

    /**
     * Logs the fixed event PR_Threshold_10articlesFeed on every call.
     */
    @Override
    public final void onDestroy() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Threshold_10articlesFeed");
    }

    /**
     * context and term must be non-null; the term follows "PR_Search_Activated ".
     */
    @Override
    public final void trackSearchActivated(final Activity context, final String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Activated " + term);
    }

    @Override
    public final void trackSearchPublicationTabClick() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Publication_Tab_Click");
    }

    @Override
    public final void trackSearchResults() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Results");
    }

    /**
     * result and details are joined by spaces, and a null in either is written as "null".
     */
    @Override
    public final void trackPaywall(final String result, final String details) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Payment_Restore " + result + " " + details);
    }

    /**
     * Logs screen_home_latest_news, whatever activity is passed.
     */
    @Override
    public final void showShare(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_home_latest_news");
    }

    @Override
    public final void trackSearchHistoryTermClick() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_History_Term_Click");
    }

    /**
     * context and term are null-checked but source is not, so a null source logs "null" before the
     * term.
     */
    @Override
    public final void trackSearchDropdownClick(final Activity context, final String source, final String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Dropdown_Clicked " + source + " " + term);
    }

    /**
     * Logs screen_expired_free_trial, whatever activity is passed.
     */
    @Override
    public final void showGallery(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_expired_free_trial");
    }

    /**
     * source follows "PR_UI_SubscribeToReadButton ", and a null source prints "null".
     */
    @Override
    public final void trackSource(final String source) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_UI_SubscribeToReadButton " + source);
    }

    @Override
    public final void trackSearchPublicationClick(final boolean value) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Publication_Click " + value);
    }

    /**
     * Logs screen_PR_Accounts, whatever activity is passed.
     */
    @Override
    public final void showSearch(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_PR_Accounts");
    }

    /**
     * catalogName follows "screen_PR_Catalog "; it is not null-checked.
     */
    @Override
    public final void showTopic(final Activity activity, final String catalogName) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_PR_Catalog " + catalogName);
    }

    @Override
    public final void trackSearchInterestSeeAllClick() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Interest_SeeAll_Click");
    }

    /**
     * Logs PR_Threshold_10issuesopen; no data is refreshed in this class.
     */
    @Override
    public final void refreshData() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Threshold_10issuesopen");
    }

    /**
     * Logs the fixed event event_PR_Signup_Form on every call.
     */
    @Override
    public final void trackLaunch() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("event_PR_Signup_Form");
    }

    /**
     * flowType must be non-null, yet the message is the fixed PR_Auto_Translation_Pair, with no
     * languages or flag.
     */
    @Override
    public final void trackConsent(final boolean enabled, final String fromLanguage, final String toLanguage, final CacheItemType flowType) {
        Intrinsics.checkNotNullParameter(flowType, "flowType");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Auto_Translation_Pair");
    }

    /**
     * action must be non-null; the message is the fixed PR_Auto_Translation_Pair_PopUp.
     */
    @Override
    public final void trackAction(final PermissionState action) {
        Intrinsics.checkNotNullParameter(action, "action");
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Auto_Translation_Pair_PopUp");
    }

    /**
     * Logs PR_BundleSubscriptionPurchased; this class holds no cache to clear.
     */
    @Override
    public final void clearCache() {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_BundleSubscriptionPurchased");
    }

    /**
     * Has an empty body, so issue views produce no log line here.
     */
    @Override
    public final void trackIssueView(final Issue issue) {
    }

    /**
     * Passes the tag as a literal, like the other two book-search methods.
     */
    @Override
    public final void trackSearchBookSeeAllClick() {
        Logger.INSTANCE.log("Analytics", "PR_Search_BookSeeAllClick");
    }

    /**
     * Logs PR_Translated_Issue; none of the four string arguments enter the message.
     */
    @Override
    public final void trackOnboarding(final String fromLanguage, final String toLanguage, final String issueId, final String title) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Translated_Issue");
    }

    @Override
    public final void trackSearchInterestClick(final boolean value) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("PR_Search_Interest_Click " + value);
    }

    /**
     * Logs screen_PR_MySubscriptions, whatever activity is passed.
     */
    @Override
    public final void showProfile(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_PR_MySubscriptions");
    }

    /**
     * Logs screen_home_latest_issues, whatever activity is passed.
     */
    @Override
    public final void showSubscriptionPage(final Activity activity) {
        final Logger.Companion instance = Logger.INSTANCE;
        final Logger.Companion logger = instance;
        final String category = this.category;
        logger.setTag(category);
        logger.log("screen_home_latest_issues");
    }
}
