/*
 * Immutable pair of source and target language codes kept in the saved pair set. Equality and
 * hashing use both codes, so a set holds each combination once, and toString gives the "from-to"
 * form written to preferences, e.g. "en-fr".
 */
package app.autotranslate;

import kotlin.jvm.internal.Intrinsics;

public final class LanguagePair {
    public final String from;
    public final String to;

    public LanguagePair(String from, String to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public final boolean equals(Object o2) {
        if (this == o2) return true;
        if (!(o2 instanceof LanguagePair)) return false;
        LanguagePair languagePair = (LanguagePair) o2;
        if (!Intrinsics.areEqual(from, languagePair.from)) return false;
        if (!Intrinsics.areEqual(to, languagePair.to)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return from.hashCode() * 31 + to.hashCode();
    }

    @Override
    public final String toString() {
        return "" + from + "-" + to;
    }
}
