/*
 * Gson-mapped masthead size and two image ids, plus a static helper that turns an image id and a
 * width into a Single of a URL. The helper takes the first value of the UserSettings relay and
 * maps it through an ImageItem built from the id and the size.
 */
package com.evsanor.pressreader.android.core.catalog;

import com.google.gson.annotations.SerializedName;


import catalog.ImageItem;

import java.util.Objects;

import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import settings.UserSettings;

public class MastheadInfo {
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("whiteImageId")
    public String whiteImageId;
    @SerializedName("colorImageId")
    public String colorImageId;

    /** The masthead image's URL at the wanted width. */
    public static Single<String> loadImage(String id, int width) {
        return MastheadImageRequests.requestImage(id, width);
    }

    public static final class MastheadImageRequests {
        public static Single<String> requestImage(String id, int requestSize) {
            BehaviorSubject relay = UserSettings.getRelay();
            // Throws NullPointerException at call time if no relay exists.
            Objects.requireNonNull(relay);
            // firstOrError emits the relay's current or next value, or fails if the relay
            // completes without one.
            Single source = relay.firstOrError();
            final ImageItem request = new ImageItem(id, requestSize);
            return source.map(request);
        }
    }
}
