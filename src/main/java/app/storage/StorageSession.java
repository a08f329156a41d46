package app.storage;

import app.util.ViewBindingKt;

import eq.i;

import app.ping.PageView;
import app.ping.SessionInfo;

import java.util.ArrayList;
import java.util.UUID;

import lc.Storage;

public final class StorageSession {
    public String token;
    public SessionInfo session;
    public PageView config;
    public ArrayList entries;
    public String label;

    public final Storage storage;

    public StorageSession(Storage storage) {
        i.f(storage, "storage");
        this.storage = storage;
        entries = new ArrayList<>();
    }

    /**
     * Each call builds a new SessionInfo from a random UUID and ViewBindingKt.now(). The result is
     * only returned and is never stored in this session.
     */
    public final SessionInfo newRecord() {
        String uuid = UUID.randomUUID().toString();
        i.e(uuid, "randomUUID().toString()");
        long now = ViewBindingKt.now();
        return new SessionInfo(uuid, now);
    }

}
