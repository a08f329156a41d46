/*
 * Keeps the auto-translation rules: per-view-type enable flags set by the state monitor, saved
 * source-to-target language pairs, and two boolean preferences read through AppContext. Queries
 * such as canOfferAutoTranslation, findTranslationLanguage and isEnabledForType combine the
 * settings toggle, the view type's flag and the saved pairs. addTranslationPair and
 * setCanOfferAutoTranslation write back. Pairs are stored as "from-to" strings under a preference
 * key, capped by the configured maximum.
 */
package app.autotranslate;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.callbacks.RadioDataValidator;
import config.AppConfiguration;
import config.AppContext;
import app.tracking.AnalyticsService;
import app.translation.TranslationLanguages.Language;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class AutoTranslationRepository {
    public final AnalyticsService analyticsService;
    public final AppConfiguration appConfiguration;
    public final AppContext userSettings;
    /** The same settings, as the auto-translate settings screen names them. */
    public final AppContext store;
    /**
     * Both view types start false, so no view counts as enabled until the monitor computes an
     * allowed state; the keys are never removed.
     */
    public final LinkedHashMap enabledByType;

    public AutoTranslationRepository(AppConfiguration appConfiguration2, AppContext userSettings2, AnalyticsService analyticsService2) {
        Intrinsics.checkNotNullParameter(appConfiguration2, "appConfiguration");
        Intrinsics.checkNotNullParameter(userSettings2, "userSettings");
        Intrinsics.checkNotNullParameter(analyticsService2, "analyticsService");
        this.appConfiguration = appConfiguration2;
        this.userSettings = userSettings2;
        this.store = userSettings2;
        this.analyticsService = analyticsService2;
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair<>(ReadingViewType.ARTICLE_DETAILS, Boolean.FALSE);
        pairs[1] = new Pair<>(ReadingViewType.TEXT_VIEW, Boolean.FALSE);
        this.enabledByType = (LinkedHashMap) kotlin.collections.MapsKt.linkedMapOf(pairs);
    }

    /**
     * Offers translation only when the source is known and differs from the target, no identical
     * pair is saved, the settings toggle and the offer preference are on (both default true), and
     * the view type's flag is TRUE. Example: original "en", target "fr" and a saved en-fr pair
     * give false, since that pair is already automatic.
     */
    public final boolean canOfferAutoTranslation(Language original, Language translation, ReadingViewType type) {
        boolean pairSaved;
        Intrinsics.checkNotNullParameter(type, "type");
        boolean offerAllowed = false;
        if (original == null) {
            return false;
        }
        boolean sameLanguage = Intrinsics.areEqual(original, translation);
        if (sameLanguage) {
            return false;
        }
        Set<LanguagePair> pairs = this.userSettings.getTranslationPairs();
        if (!pairs.isEmpty()) {
            pairSaved = false;
            for (LanguagePair it : pairs) {
                if (Intrinsics.areEqual(it.from, original.name2ISO) && Intrinsics.areEqual(it.to, translation.name2ISO)) {
                    pairSaved = true;
                    break;
                }
            }
        } else {
            pairSaved = false;
        }
        if (pairSaved) {
            return false;
        }
        if (isEnabledInSettings() && this.userSettings.preferences.getBoolean("can_offer_auto_translation", true) && Intrinsics.areEqual(this.enabledByType.get(type), Boolean.TRUE)) {
            offerAllowed = true;
        }
        return offerAllowed;
    }

    /** The chosen language is to be confirmed as an automatic translation (canOfferAutoTranslation). */
    public final boolean shouldTranslate(Language original, Language translation, ReadingViewType type) {
        return canOfferAutoTranslation(original, translation, type);
    }

    /**
     * Records the choice in analytics, then stores it under the key that canOfferAutoTranslation
     * reads.
     */
    public final void setCanOfferAutoTranslation(boolean canOfferAutoTranslation) {
        this.analyticsService.trackCanOfferAutoTranslation(canOfferAutoTranslation);
        RadioDataValidator.putBoolean(this.userSettings.preferences, "can_offer_auto_translation", canOfferAutoTranslation);
    }

    /** The language an article is auto-translated into in that view (null: none). */
    /** Same as findTranslation (the article view's name for it). */
    public final Language find(String locale, ReadingViewType type) {
        return findTranslation(locale, type);
    }

    public final Language findTranslation(String locale, ReadingViewType type) {
        return findTranslationLanguage(locale, type);
    }

    /**
     * Returns null for a null or empty locale, when the settings toggle is off, or when the type's
     * flag is false; otherwise returns the target of the first saved pair whose source equals the
     * locale, or null if none matches.
     */
    public final Language findTranslationLanguage(String locale, ReadingViewType type) {
        boolean localeMissing = false;
        Intrinsics.checkNotNullParameter(type, "type");
        if (locale == null || locale.length() == 0) {
            localeMissing = true;
        }
        if (localeMissing || !isEnabledInSettings() || Intrinsics.areEqual(this.enabledByType.get(type), Boolean.FALSE)) {
            return null;
        }
        Iterator<LanguagePair> it = this.userSettings.getTranslationPairs().iterator();
        LanguagePair next;
        // First saved pair whose source language matches the locale
        do {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
        } while (!Intrinsics.areEqual(next.from, locale));
        LanguagePair pair = next;
        if (pair != null) {
            // The display name comes from Locale in the device's default language; e.g. a de-en
            // pair gives "English" on an English device.
            return new Language(pair.to, new Locale(pair.to).getDisplayName(), new String[0]);
        }
        return null;
    }

    public final boolean isEnabled() {
        return isEnabledInSettings();
    }

    /** Whether texts of the view type are translated automatically (on in settings and for the type). */
    public final boolean isEnabledForType(ReadingViewType type) {
        return isEnabledInSettings() && Intrinsics.areEqual(this.enabledByType.get(type), Boolean.TRUE);
    }

    public final boolean isEnabledInSettings() {
        // A missing key counts as on, so the toggle stays enabled until something writes false.
        return this.userSettings.preferences.getBoolean("auto_translation_in_settings", true);
    }

    /**
     * True when at least one view type's flag is on; the settings toggle is not consulted here.
     */
    public final boolean isAnyTypeEnabled() {
        if (!this.enabledByType.isEmpty()) {
            for (Object it : this.enabledByType.entrySet()) {
                if ((Boolean) ((Map.Entry) it).getValue()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns true when the saved pair count has reached the configured maximum and no saved pair
     * starts from this source, meaning a new source could not be stored. Example: maximum 3 with
     * de-en, fr-en and it-en saved; "es" gives true, while "de" gives false because its existing
     * pair would be replaced.
     */
    public final boolean canAddTranslationPair(Language original) {
        boolean pairFromSource;
        boolean limitBlocks = false;
        Intrinsics.checkNotNullParameter(original, "original");
        boolean limitReached = this.userSettings.getTranslationPairs().size() >= this.appConfiguration.translation.maxAutoTranslationPairs;
        Set<LanguagePair> savedPairs = this.userSettings.getTranslationPairs();
        if (!savedPairs.isEmpty()) {
            pairFromSource = false;
            for (LanguagePair it : savedPairs) {
                if (Intrinsics.areEqual(it.from, original.name2ISO)) {
                    pairFromSource = true;
                    break;
                }
            }
        } else {
            pairFromSource = false;
        }
        if (limitReached && !pairFromSource) {
            limitBlocks = true;
        }
        return limitBlocks;
    }

    /**
     * Replaces any pair from the same source with the new one and turns the settings toggle on.
     */
    public final void addTranslationPair(Language original, Language translation) {
        Intrinsics.checkNotNullParameter(original, "original");
        Intrinsics.checkNotNullParameter(translation, "translation");
        Set<LanguagePair> pairs = this.userSettings.getTranslationPairs();
        // Every pair with this source is removed, so each source keeps at most one target.
        for (LanguagePair item : pairs) {
            if (Intrinsics.areEqual(item.from, original.name2ISO)) {
                this.userSettings.removeTranslationPair(item);
            }
        }
        // Written before the limit check, so the toggle is on even when the pair itself is not
        // stored.
        this.userSettings.preferences.edit().putBoolean("auto_translation_in_settings", true).apply();
        String name2ISO = original.name2ISO;
        Intrinsics.checkNotNullExpressionValue(name2ISO, "original.name2ISO");
        String name2ISO2 = translation.name2ISO;
        Intrinsics.checkNotNullExpressionValue(name2ISO2, "translation.name2ISO");
        LanguagePair translationPair = new LanguagePair(name2ISO, name2ISO2);
        AppContext userSettings = this.userSettings;
        int limit = this.appConfiguration.translation.maxAutoTranslationPairs;
        Set<LanguagePair> set2 = userSettings.getTranslationPairs();
        // Passes while the size is below the limit. With a limit of 3 and 3 pairs already saved,
        // the new pair is not added.
        if (set2.size() < limit) {
            set2.add(translationPair);
            // The whole set is rewritten as LanguagePair.toString values, e.g. "en-fr".
            Set<String> converted = new HashSet<>();
            for (LanguagePair item : set2) {
                converted.add(item.toString());
            }
            SharedPreferences preferences = userSettings.preferences;
            preferences.edit().putStringSet("auto_translation_pairs", converted).apply();
        }
    }
}
