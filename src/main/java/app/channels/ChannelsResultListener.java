/*
 * Callback that stores the Resource it receives as the view model's followed-publications result
 * and then rebuilds the channel list.
 */
package app.channels;

import app.core.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChannelsResultListener extends Lambda implements Function1 {

    public final ChannelsViewModel viewModel;

    public ChannelsResultListener(ChannelsViewModel viewModelRef) {
        super(1);
        this.viewModel = viewModelRef;
    }

    @Override
    public final Object invoke(Object resource) {

        Resource following = (Resource) resource;
        Intrinsics.checkNotNullParameter(following, "it");
        ChannelsViewModel vm = this.viewModel;
        // This must be set before buildChannelItems runs, because that method reads
        // followingResult to decide whether both loads have completed.
        vm.followingResult = following;

        ChannelsViewModel.buildChannelItems(vm);

        return Unit.INSTANCE;
    }

}
