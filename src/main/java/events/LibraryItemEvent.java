/*
 * An event wrapping a single library issue, which must not be null. Equality is by identity.
 */
package events;

import app.download.Issue;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryItemEvent {

    public final Issue item;

    public LibraryItemEvent(Issue issue) {
        Intrinsics.checkNotNullParameter(issue, "item");
        this.item = issue;
    }
}
