package app.storage;

import util.TimeKt;

import kotlin.jvm.internal.Intrinsics;

import app.ping.PageView;
import app.ping.SessionInfo;

import java.util.ArrayList;
import java.util.UUID;

import storage.PersistentStorage;

public final class StorageSession {
    public String token;
    public SessionInfo session;
    public PageView config;
    public ArrayList entries;
    public String label;

    public final PersistentStorage storage;

    public StorageSession(PersistentStorage storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
        entries = new ArrayList<>();
    }

    /**
     * Each call builds a new SessionInfo from a random UUID and TimeKt.now(). The result is
     * only returned and is never stored in this session.
     */
    public final SessionInfo newRecord() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        long now = TimeKt.now();
        return new SessionInfo(uuid, now);
    }

}
