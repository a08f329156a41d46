/*
 * Holds an article's author details: channel id, creator name, icon URL and creation date.
 * fromJson builds them from a feed object's nested author object and its top-level date. The Gson
 * annotations map the same fields to capitalised names for serialization. The getters are aliases,
 * so several names read the same few fields.
 */
package com.evsanor.pressreader.android.core.layout;

import dates.DateParser;

import android.text.format.DateFormat;

import app.issue.ArticleMedia;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.di2.AppContainer;

import json.JsonUtils;

import logging.Logger2;

public class ArticleSource {
    /**
     * Returns null when there is no author object, and the date is read only when there is one. A
     * date DateParser cannot parse is logged and leaves created null without failing the source; a
     * missing name or profileId leaves that field null.
     */
    public static ArticleSource fromJson(JsonObject json) {
        JsonObject jAuthor = JsonUtils.getObject(json, "author");
        ArticleSource source = null;
        if (jAuthor != null) {
            String name = JsonUtils.getString(jAuthor, "name", null);
            String channelId = JsonUtils.getString(jAuthor, "profileId", null);
            String imageId = JsonUtils.getString(jAuthor, "imageId", null);
            source = new ArticleSource();
            source.channelId = channelId;
            source.creatorName = name;
            // The icon URL is built from the service base URL and the author's imageId, not taken
            // from the JSON as it is.
            source.iconUrl = ArticleMedia.appendRegionKey(ArticleMedia.getServiceBaseUrl(), imageId);

            String date = JsonUtils.getString(json, "date", null);
            if (date != null) {
                try {
                    source.created = DateParser.parse(date);
                } catch (Exception e) {
                    Logger2.logError(e);
                }
            }
        }

        return source;
    }

    @SerializedName("ChannelId")
    @Expose
    private String channelId;

    @SerializedName("CreatorName")
    @Expose
    private String creatorName;

    @SerializedName("Created")
    @Expose
    private Date created;

    @SerializedName("IconUrl")
    @Expose
    private String iconUrl;

    public final String getChannelId() {
        return channelId;
    }

    /** The source's title as the article header shows it: its creator's name. */
    public final String getTitle() {
        return creatorName;
    }

    public final String getCreatorName() {
        return creatorName;
    }

    public final Date getCreated() {
        return created;
    }

    /**
     * Formats with the device's medium date style from the app context; created must be set, since
     * fromJson can leave it null.
     */
    public final String getMediumDate() {
        final java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(
                AppContainer.getInstance().appContext
        );

        return dateFormat.format(created);
    }

    /**
     * Builds a new SimpleDateFormat on each call. A malformed pattern throws
     * IllegalArgumentException, and created must be non-null here too.
     */
    public final String formatCreated(String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(created);
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    /**
     * getName, getUserId, getAvatarUrl, getDate and formatDate return the creator name, channel
     * id, icon URL, medium date and custom format under other names.
     */
    public final String getName() {
        return creatorName;
    }

    public final String getUserId() {
        return channelId;
    }

    public final String getAvatarUrl() {
        return iconUrl;
    }

    public final String getDate() {
        return getMediumDate();
    }

    public final String formatDate(String pattern, Locale locale) {
        return formatCreated(pattern, locale);
    }

}
