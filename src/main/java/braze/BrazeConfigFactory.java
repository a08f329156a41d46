package braze;

import app.mappers.CardMapper;

/** Provides the card mapper the Braze cards manager is built with (one shared factory). */
public final class BrazeConfigFactory implements javax.inject.Provider<CardMapper> {

    @Override
    public CardMapper get() {
        return new CardMapper();
    }

    public static final class InstanceHolder {
        public static final BrazeConfigFactory INSTANCE = new BrazeConfigFactory();
    }
}
