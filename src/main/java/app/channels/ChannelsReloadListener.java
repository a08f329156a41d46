/*
 * Callback that checks only that it got a non-null Resource, then asks the given ChannelsViewModel
 * to rebuild its channel list. It ignores the Resource's contents and always returns Unit.
 */
package app.channels;

import app.core.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChannelsReloadListener extends Lambda implements Function1 {

    public final ChannelsViewModel viewModel;

    public ChannelsReloadListener(ChannelsViewModel vm) {
        super(1);
        this.viewModel = vm;
    }

    @Override
    public final Object invoke(Object resource) {

        Intrinsics.checkNotNullParameter((Resource) resource, "it");

        ChannelsViewModel.buildChannelItems(this.viewModel);

        return Unit.INSTANCE;
    }

}
