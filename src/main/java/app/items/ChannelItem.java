package app.items;

import catalog.Publication;

/**
 * A row of the channel picker: a group title or a channel (publication) to pick.
 */
public abstract class ChannelItem<T> {
    public final T value;

    protected ChannelItem(T value) {
        this.value = value;
    }

    /** Title over a group of channels. */
    public static final class Header extends ChannelItem<String> {
        public Header(String title) {
            super(title);
        }
    }

    /** One channel of the picker. */
    public static final class Channel extends ChannelItem<Publication> {
        public Channel(Publication publication) {
            super(publication);
        }
    }
}
