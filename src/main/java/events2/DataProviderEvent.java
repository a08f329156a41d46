/*
 * Immutable value event wrapping one ArticlePresenter2, with equality, hash and text derived only
 * from that presenter.
 */
package events2;

import app.article.presenter.ArticlePresenter2;

import kotlin.jvm.internal.Intrinsics;

public final class DataProviderEvent {
    public final ArticlePresenter2 provider;

    public final String toString() {
        StringBuilder sb = new StringBuilder("DataProviderEvent(provider=");
        sb.append(this.provider);
        sb.append(')');
        return sb.toString();
    }

    public DataProviderEvent(ArticlePresenter2 articlePresenter) {
        this.provider = articlePresenter;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataProviderEvent)) {
            return false;
        }
        DataProviderEvent dataProviderEvent = (DataProviderEvent) obj;
        // Two events are equal when their presenters are equal under the null-tolerant
        // Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.provider, dataProviderEvent.provider)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is the presenter's own, which keeps it consistent with equals.
        return this.provider.hashCode();
    }
}
