package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.download.IssueKey;

/** Kind 0: a custom profile of an ordered issue has been loaded (logged). */
public final class ProfileUpdateConsumer implements io.reactivex.functions.Consumer<Object> {
    public final IssueKey key;
    public final int kind;

    public ProfileUpdateConsumer(IssueKey key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void accept(Object sender) {
        timber.log.Timber.d("Custom profile loaded for issue %s", key);
    }
}
