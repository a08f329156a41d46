package com.evsanor.pressreader.android.core.catalog;

import com.google.gson.annotations.SerializedName;

import dp.h_2;

import ep.q_2;

import catalog.ImageItem;

import java.util.Objects;

import ro.u_2;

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

    public static final class MastheadImageRequests {
        public static u_2<String> requestImage(String id, int requestSize) {
            op.a_2 relay = UserSettings.getRelay();
            // Fails with NullPointerException when no relay is configured, before any request is
            // built.
            Objects.requireNonNull(relay);
            h_2 source = new h_2<>(relay);
            final ImageItem request = new ImageItem(id, requestSize);
            return new q_2<>(source, request);
        }
    }
}
