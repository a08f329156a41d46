/*
 * Media browser subscription callback whose only effect on loaded children is rejecting null
 * arguments; the view model subscribes and unsubscribes with it.
 */
package app.fetch;

import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MediaBrowserCallback extends MediaBrowserCompat.SubscriptionCallback {
    @Override
    public final void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        Intrinsics.checkNotNullParameter(children, "children");
    }
}
