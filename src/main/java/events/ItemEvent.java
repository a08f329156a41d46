package events;

import app.download.Issue;

/** Posted on the event bus when something happened to a library item. */
public final class ItemEvent {
    public enum Type {
        IS_OPENED
    }

    public final Issue item;
    public final Type type;

    public ItemEvent(Issue item, Type type) {
        this.item = item;
        this.type = type;
    }
}
