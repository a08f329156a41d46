package catalog;

import settings.UserSettings;

/**
 * A masthead image of the given height, as a URL on the image server that the user settings name:
 * "server" + id + "?encoding=png&height=" + height.
 */
public final class ImageItem implements io.reactivex.functions.Function<Object, String> {
    public final String id;
    public final int height;

    public ImageItem(String id, int height) {
        this.id = id;
        this.height = height;
    }

    @Override
    public String apply(Object settings) {
        return ((UserSettings) settings).imageServerUrl + id + "?encoding=png&height=" + height;
    }
}
