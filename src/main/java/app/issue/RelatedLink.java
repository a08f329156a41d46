/*
 * Immutable value object for a related link, with field-by-field equality, hashing and text form
 * over href, text, rel, type and title. Only rel must be non-null; the constructor checks it, and
 * the other four fields may be null.
 */
package app.issue;

import kotlin.jvm.internal.Intrinsics;

public final class RelatedLink {
    public final String href;
    public final String text;
    public final LinkRelation rel;
    public final String type;
    public final String title;

    public RelatedLink(String href, String text, LinkRelation rel, String type, String title) {
        // Throws when rel is null, which lets hashCode call rel.hashCode() without a null check.
        Intrinsics.checkNotNullParameter(rel, "rel");
        this.href = href;
        this.text = text;
        this.rel = rel;
        this.type = type;
        this.title = title;
    }

    public final int hashCode() {
        // Folds each field in declaration order with a multiplier of 31, counting null fields as
        // 0.
        int x = ((href == null ? 0 : href.hashCode()) * 31 + (text == null ? 0 : text.hashCode())) * 31;
        x = (x + rel.hashCode()) * 31;
        String field = type;
        x = (x + (field == null ? 0 : field.hashCode())) * 31;
        field = title;
        return x + (field != null ? field.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("RelatedLink(href=").append(href).append(", text=");
        builder.append(text).append(", rel=").append(rel).append(", type=").append(type).append(", title=");
        return builder.append(title).append(')').toString();
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RelatedLink)) {
            return false;
        } else {
            RelatedLink link = (RelatedLink) other;
            // Intrinsics.areEqual treats two nulls as equal.
            if (!Intrinsics.areEqual(href, link.href)) {
                return false;
            } else if (!Intrinsics.areEqual(text, link.text)) {
                return false;
            } else if (rel != link.rel) {
                return false;
            } else if (!Intrinsics.areEqual(type, link.type)) {
                return false;
            } else if (!Intrinsics.areEqual(title, link.title)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
