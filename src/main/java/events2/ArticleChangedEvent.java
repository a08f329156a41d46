/*
 * Immutable value event carrying a changed radio item and the reason for the change, with
 * equality, hash and text all built from those two fields.
 */
package events2;

import app.radio.RadioItem;

import kotlin.jvm.internal.Intrinsics;

import reasons.ChangeReason;

public final class ArticleChangedEvent {
    public final RadioItem article;
    public final ChangeReason reason;

    public final String toString() {
        StringBuilder sb = new StringBuilder("ArticleChangedEvent(article=");
        sb.append(this.article);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(')');
        return sb.toString();
    }

    public ArticleChangedEvent(RadioItem article2, ChangeReason reason2) {
        // The article must be non-null; Intrinsics throws at construction otherwise.
        Intrinsics.checkNotNullParameter(article2, "article");

        this.article = article2;
        this.reason = reason2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticleChangedEvent)) {
            return false;
        }
        ArticleChangedEvent other = (ArticleChangedEvent) obj;
        // areEqual treats two nulls as equal and otherwise calls equals, so events match when both
        // fields are equal.
        if (!Intrinsics.areEqual(this.article, other.article)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, other.reason)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.article.hashCode();
        // Standard 31-multiplier combination: an article hash of 2 and a reason hash of 5 give 5 +
        // 62 = 67.
        return this.reason.hashCode() + (hashCode * 31);
    }
}
