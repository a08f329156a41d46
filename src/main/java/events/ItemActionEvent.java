/*
 * An event pairing a library issue with what happened to it: opened, PDF ready or sample removed.
 * Both values must be non-null at construction.
 */
package events;

import app.download.Issue;

import kotlin.jvm.internal.Intrinsics;

public final class ItemActionEvent {

    public final Issue item;

    public final ItemActionType type;

    public enum ItemActionType {
        IS_OPENED,
        PDF_READY,
        SAMPLE_REMOVED
    }

    public ItemActionEvent(Issue issue, ItemActionType itemActionType) {
        Intrinsics.checkNotNullParameter(issue, "item");
        Intrinsics.checkNotNullParameter(itemActionType, "type");
        this.item = issue;
        this.type = itemActionType;
    }
}
