/*
 * Acts as a dependency-injection provider with two modes chosen by the constructor. Kind 0 builds
 * a BrazeCardsManager from an Appboy instance and a card mapper; kind 1 builds a
 * PlaybackServiceConnection bound to PlaybackService. Each get call builds a new object, and
 * nothing is cached.
 */
package app.catalog;

import android.content.ComponentName;
import android.content.Context;

import com.appboy.Appboy;
import app.playback.PlaybackService;

import app.mappers.CardMapper;
import braze.BrazeConfigFactory;
import app.playback.PlaybackServiceConnection;
import app.util.AppModule;

public final class ServiceProvider implements javax.inject.Provider {
    public final int kind;
    public final javax.inject.Provider provider;
    public final Object target;

    // kind 0 builds the Braze cards manager, any other kind the radio connection
    @Override
    public Object get() {
        int i = this.kind;
        if (i == 0) {
            // target, which holds the config factory instance, is used here as a Provider whose
            // get yields the CardMapper.
            return new BrazeCardsManager((Appboy) this.provider.get(), (CardMapper) ((javax.inject.Provider) this.target).get());
        }
        AppModule appModule = (AppModule) this.target;
        Context context = (Context) this.provider.get();
        // The component name points the connection at PlaybackService within the injected
        // context's package.
        return new PlaybackServiceConnection(context, new ComponentName(context, PlaybackService.class));
    }

    public ServiceProvider(javax.inject.Provider provider) {
        BrazeConfigFactory brazeConfigFactory = BrazeConfigFactory.InstanceHolder.INSTANCE;
        this.kind = 0;
        this.target = brazeConfigFactory;
        this.provider = provider;
    }

    public ServiceProvider(AppModule appModule, javax.inject.Provider provider) {
        this.kind = 1;
        this.target = appModule;
        this.provider = provider;
    }
}
