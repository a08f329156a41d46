package events2;

import articlemodel.ArticleModel;

import eq.i;

import reasons.ChangeReason;

/**
 * Value event pairing an article with the reason it changed; equality covers both fields.
 */
public final class ArticleChangedEvent {
    public final ArticleModel article;
    public final ChangeReason reason;

    public final String toString() {
        StringBuilder sb = android.support.v4.media.b_2.d("ArticleChangedEvent(article=");
        sb.append(this.article);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Only the article is checked here; reason is stored as given.
     */
    public ArticleChangedEvent(ArticleModel article2, ChangeReason reason2) {
        i.f(article2, "article");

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
        if (!i.a(this.article, other.article)) {
            return false;
        }
        if (!i.a(this.reason, other.reason)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.article.hashCode();
        // Hash is reason hash plus 31 times article hash; a null reason makes this throw.
        return this.reason.hashCode() + (hashCode * 31);
    }
}
