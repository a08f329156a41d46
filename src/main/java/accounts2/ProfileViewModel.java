package accounts2;

import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.Flow;
import app.util.FlowUtils;

import kotlinx.coroutines.channels.Channel;

import kotlin.coroutines.EmptyCoroutineContext;

import channelbuilders.ChannelFactory;

/**
 * Each instance owns one channel, which is also exposed as repository. Values sent to it reach
 * observers of state, and the upstream stays active for 5000 ms after the last observer leaves.
 */
public final class ProfileViewModel extends ViewModel {

    public final Channel repository;

    public final CoroutineLiveData state;
    {
        Channel channel = ChannelFactory.create(-1, null, 6);
        this.repository = channel;

        // Values sent to the channel are published through the live data.
        Flow onInitialState = FlowUtils.asFlow(channel);

        this.state = (CoroutineLiveData) FlowLiveDataConversions.asLiveData(onInitialState, EmptyCoroutineContext.INSTANCE, 5000L);
    }

    /** Asks the screens that observe state to load the profile again (the repository sends true). */
    public final void refreshUserInfo() {
        repository.offer(Boolean.TRUE);
    }
}
