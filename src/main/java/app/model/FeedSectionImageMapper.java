package app.model;

import menu.FeedSection;
import settings.UserSettings;

/**
 * The image of a feed section (an interest) at the given width, as a URL on the image server that
 * the user settings name: "server" + image id + "?encoding=png&width=" + width.
 */
public final class FeedSectionImageMapper implements io.reactivex.functions.Function<Object, String> {
    public final FeedSection section;
    public final int width;

    public FeedSectionImageMapper(FeedSection section, int width) {
        this.section = section;
        this.width = width;
    }

    @Override
    public String apply(Object settings) {
        return ((UserSettings) settings).imageServerUrl + section.image + "?encoding=png&width=" + width;
    }
}
