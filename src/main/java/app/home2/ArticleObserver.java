/*
 * Adapts two unrelated LiveData reactions to one Observer class, choosing the behaviour by the
 * kind code given at construction. Kind 0 recomputes a MediatorLiveData from a SearchViewModel2's
 * combined publication results whenever a source changes. Every other kind treats the value as a
 * connection flag. When that flag is true, it asks a PlayerViewModel's service connection to
 * initialise the radio provider with the issue arguments, then marks the player as buffering and
 * loading.
 */
package app.home2;

import android.os.Bundle;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.fetch.PlayerState;
import app.fetch.PlayerViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ArticleObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 for the search merge, any other value for the player
     * connection handling.
     */
    public final int kind;
    /**
     * The meaning of target and extra depends on kind: a MediatorLiveData and a SearchViewModel2
     * for 0, otherwise a PlayerViewModel and a Bundle of issue arguments.
     */
    public final Object target;
    public final Object extra;

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                // The incoming value is ignored in this branch, and the result is recomputed from
                // the view model's current state.
                MutableLiveData liveData = (MediatorLiveData) target;
                SearchViewModel2 viewModel = (SearchViewModel2) extra;
                Intrinsics.checkNotNullParameter(liveData, "$this_apply");
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                liveData.setValue(viewModel.combinePublicationResults());
                return;
            }

            default: {
                PlayerViewModel viewModel = (PlayerViewModel) target;
                Bundle args = (Bundle) extra;
                Boolean isConnected = (Boolean) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(args, "$args");
                // A null connection value throws here instead of being treated as false.
                Intrinsics.checkNotNullExpressionValue(isConnected, "isConnected");
                // A false flag changes nothing, so player state stays as it was.
                if (isConnected) {
                    String id = args.getString("issue_cid");
                    String date = args.getString("issue_date");
                    if (viewModel.serviceManager.getByNameOrDefault(args.getString("issue_service_name")) != null) {
                        // the formatted id is not used further
                        Intrinsics.checkNotNullExpressionValue(String.format("%s%s", Arrays.copyOf(new Object[]{id, date}, 2)), "format(format, *args)");
                    }

                    // The whole Bundle goes with the command, including issue_cid, issue_date and
                    // issue_service_name.
                    viewModel.serviceConnection.sendCommand("COMMAND_INIT_RADIO_PROVIDER", args);
                    // Buffering and isLoading are set only after the init command has been sent.
                    viewModel.emitState(new PlayerState.BufferingState(true));
                    viewModel.isLoading = true;
                }
                return;
            }
        }
    }

    public ArticleObserver(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

}
