/*
 * A value event announcing that a library issue finished downloading. Equality and hashing follow
 * the wrapped Issue, and toString prints BookDownloadComplete(myLibraryItem=...).
 */
package events;

import app.download.Issue;

import kotlin.jvm.internal.Intrinsics;

public final class BookDownloadCompleteEvent {
    public final Issue myLibraryItem;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BookDownloadComplete(myLibraryItem=");
        builder.append(this.myLibraryItem);
        builder.append(')');
        return builder.toString();
    }

    /**
     * There is no null check here, while hashCode calls the issue's hashCode directly, so callers
     * are expected to pass a non-null issue.
     */
    public BookDownloadCompleteEvent(Issue issue) {
        this.myLibraryItem = issue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookDownloadCompleteEvent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myLibraryItem, ((BookDownloadCompleteEvent) obj).myLibraryItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.myLibraryItem.hashCode();
    }
}
