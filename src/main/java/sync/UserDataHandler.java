package sync;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Kind 0 (the only one): keeps the fetched user data on the sync. */
public final class UserDataHandler implements Consumer<List<String>> {
    public final UserDataSync sync;
    public final int kind;

    public UserDataHandler(UserDataSync sync, int kind) {
        this.sync = sync;
        this.kind = kind;
    }

    @Override
    public void accept(List<String> cids) {
        sync.followedCids = cids;
    }
}
