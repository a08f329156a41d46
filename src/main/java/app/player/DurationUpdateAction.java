/*
 * Kotlin one-argument callback that stores a fetched duration on a PreviewPlayer, so its
 * getDuration returns it, then passes the duration to next.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Keeps a fetched duration on the preview player, then hands it on. */
public final class DurationUpdateAction extends Lambda<Unit> implements Function1<Long, Unit> {
    public final PreviewPlayer player;
    public final Function1<Long, Unit> next;

    public DurationUpdateAction(PreviewPlayer player, Function1<Long, Unit> next) {
        super(1);
        this.player = player;
        this.next = next;
    }

    @Override
    public Unit invoke(Long duration) {
        // A null duration leaves the player unchanged and skips next.
        if (duration != null) {
            player.fetchedDuration = duration;
            next.invoke(duration);
        }
        return Unit.INSTANCE;
    }
}
