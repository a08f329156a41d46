/*
 * Parses a translation-language JSON object into a name-sorted list and a code lookup map, and
 * stores a disabled flag in the "translation" shared preferences when the JSON's enable value is
 * false. getLanguage builds a language's related languages from its pair codes the first time that
 * language is asked for, and MergedLanguage unions the related languages of several languages.
 * Language equality is by code, which the merge relies on.
 */
package app.translation;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.kioskoymas.android.hc.R;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import logging.Logger2;
import app.di2.AppContainer;

public final class TranslationLanguages {
    public final LinkedList<Language> languages;
    public final HashMap<String, Language> languagesByCode;

    public TranslationLanguages(JsonObject json) {
        this.languages = new LinkedList<>();
        this.languagesByCode = new HashMap<>();

        final SharedPreferences prefs = AppContainer.getInstance().appContext.getSharedPreferences("translation", Context.MODE_PRIVATE);
        try {
            // A false enable value writes enabled=false; a true value leaves any stored setting
            // unchanged.
            final boolean enable = json.getAsJsonPrimitive("enable").getAsBoolean();
            if (!enable) {
                prefs.edit().putBoolean("enabled", false).apply();
            }

            // Each key under languages is the language code, and its object supplies a name and an
            // array of pair codes.
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("languages").entrySet()) {
                JsonObject obj = entry.getValue().getAsJsonObject();
                JsonArray pairsJson = obj.getAsJsonArray("pairs");
                String[] pairs = new String[pairsJson.size()];
                for (int i = 0; i < pairsJson.size(); i++) {
                    pairs[i] = pairsJson.get(i).getAsString();
                }
                Language language = new Language(entry.getKey(), obj.get("name").getAsString(), pairs);
                languages.add(language);
                languagesByCode.put(language.code, language);
            }

            sortByName(languages);
        } catch (Exception ex) {
            // Any parse error, including a missing enable or languages field, is logged and ends
            // parsing, leaving whatever languages were read so far, unsorted.
            Logger2.error(ex);
        }
    }

    /** Orders languages by name with the given collator. */
    public static final class ByNameComparator implements java.util.Comparator<Language> {
        public final Collator collator;

        public ByNameComparator(Collator collator) {
            this.collator = collator;
        }

        @Override
        public int compare(Language first, Language second) {
            // Null names compare as empty strings instead of throwing.
            return collator.compare(first.name != null ? first.name : "", second.name != null ? second.name : "");
        }
    }

    public static void sortByName(List<Language> languages) {
        final Collator collator = Collator.getInstance();
        // Secondary strength ignores case differences but keeps accent differences.
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(languages, new ByNameComparator(collator));
    }

    // the related languages of a language are built from its pairs on first request
    public final Language getLanguage(String code) {
        Language language = languagesByCode.get(code);
        // A null relatedLanguages marks a language not yet expanded; an unknown code returns null.
        if (language != null && language.relatedLanguages == null) {
            language.relatedLanguages = new LinkedList<>();
            for (String pairCode : language.pairs) {
                Language pair = languagesByCode.get(pairCode);
                if (pair == null) {
                    // A pair code missing from the parsed map gets a new Language with no pairs,
                    // named from a string resource for zt or otherwise from the default locale's
                    // display name for that code.
                    String name = "zt".equals(pairCode) ? AppContainer.getInstance().appContext.getString(R.string.languages_zt)
                            : new Locale(pairCode).getDisplayName();
                    pair = new Language(pairCode, name, null);
                }
                language.relatedLanguages.add(pair);
            }
            sortByName(language.relatedLanguages);
        }
        return language;
    }

    public static final class MergedLanguage extends Language {
        public MergedLanguage(final Set<Language> languages) {
            super();

            // The set must be non-empty, and each member's relatedLanguages must already be built,
            // for example through getLanguage. The first member is removed from the caller's set
            // once its list is copied.
            final Language first = languages.iterator().next();
            this.relatedLanguages = new LinkedList<>(first.relatedLanguages); //copy the first language collection
            languages.remove(first);

            for (Language language : languages) {
                ArrayList<Language> langToMerge = new ArrayList<>(language.relatedLanguages);
                // removeAll uses Language.equals, so a related language is added only if none with
                // the same code is present yet.
                langToMerge.removeAll(this.relatedLanguages);
                this.relatedLanguages.addAll(langToMerge);
            }

            TranslationLanguages.sortByName(this.relatedLanguages);
        }
    }

    public static class Language implements Serializable {
        public String code;
        public String name;
        public String[] pairs;
        public LinkedList<Language> relatedLanguages;
        /** The code and name under the names other callers read them by. */
        public String name2ISO;
        public String iso;
        public String displayName;

        public Language(String code, String name, String[] pairs) {
            this.code = code;
            this.name = name;
            this.pairs = pairs;
            // name2ISO and iso both start as the code, and displayName as the name.
            this.name2ISO = this.iso = code;
            this.displayName = name;
        }

        public Language() {

        }

        @Override
        public final boolean equals(Object obj) {
            return obj instanceof Language && ((Language)obj).code.equals(this.code);
        }
    }

}
