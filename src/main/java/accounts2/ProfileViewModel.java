package accounts2;

import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.Flow;
import app.util.FlowUtils;

import channels.MessageChannel;
import channels.MessageQueue;

import coroutines.EmptyContext;

import channelbuilders.ChannelFactory;

/**
 * Each instance owns one channel, which is also exposed as repository. Values sent to it reach
 * observers of state, and the upstream stays active for 5000 ms after the last observer leaves.
 */
public final class ProfileViewModel extends ViewModel {

    public final MessageQueue repository;

    public final CoroutineLiveData state;
    {
        MessageChannel channel = ChannelFactory.create(-1, null, 6);
        this.repository = (MessageQueue) channel;

        // Values sent to the channel are published through the live data.
        Flow onInitialState = FlowUtils.asFlow(channel);

        this.state = (CoroutineLiveData) FlowLiveDataConversions.asLiveData(onInitialState, EmptyContext.INSTANCE, 5000L);
    }
}
