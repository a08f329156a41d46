package app.translation;

import java.text.Collator;
import java.util.Comparator;

/** Orders translation languages by the name shown to the user, with the given collator. */
public final class ByNameComparator implements Comparator<TranslationLanguages.Language> {
    public final Collator collator;

    public ByNameComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(TranslationLanguages.Language a, TranslationLanguages.Language b) {
        return collator.compare(a.displayName == null ? "" : a.displayName, b.displayName == null ? "" : b.displayName);
    }
}
