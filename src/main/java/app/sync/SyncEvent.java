package app.sync;

/** Posted on the event bus to ask for a library sync; kind tells which (1 = sync now). */
public final class SyncEvent {
    public final int kind;

    public SyncEvent(int kind) {
        this.kind = kind;
    }
}
