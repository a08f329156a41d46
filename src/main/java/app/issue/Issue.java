/*
 * Holds one issue's identity and display data, and builds it from two JSON shapes: a nested one
 * keyed by issueVer or version with a newspaper object, and a flat one with id, title and cid.
 * Both shapes go through the two-argument constructor, which derives year and date from fixed
 * character positions of the issue id, and then through loadMastheads. Slug and issue record are
 * looked up from AppContainer services on first request and cached in the public fields, so a
 * non-null value set earlier skips the lookup.
 */
package app.issue;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.PageUrlBuilder;
import app.di2.AppContainer;
import json.JsonUtils;
import logging.Logger2;
import settings.UserSettings;
import catalog.Publication;

public class Issue {
    public String issueId;
    public String slug;
    public String language;
    public String name;
    public String year;
    public Date date;
    public String imageUrl;
    public String previewUrl;
    public int version;
    public String publicationName;
    public int sortIndex;

    @Deprecated
    public app.download.Issue issueRecord;

    public Issue() {
    }

    /**
     * year and date are derived once here, so assigning issueId later does not update them.
     */
    public Issue(String issueId, String name) {
        this.issueId = issueId;
        this.name = name;
        this.year = parseYear(issueId);
        this.date = parseDate(issueId);
    }

    @SuppressLint("CheckResult")
    public static Issue fromJson(JsonObject json) {
        if (json.isJsonNull()) {
            return null;
        }

        // Either version key selects the nested shape; when both are present issueVer wins.
        if (json.has("issueVer") || json.has("version")) {
            JsonObject newspaper = JsonUtils.getObject(json, "newspaper");
            String name = JsonUtils.getString(newspaper, "name", null);
            String date = JsonUtils.getString(json, "date", null);
            String pubId = JsonUtils.getString(newspaper, "cid", null);
            int channel = 0;
            int issueVer = 0;
            if (json.has("issueVer")) {
                issueVer = JsonUtils.getInt(json, "issueVer", 0);
            } else if (json.has("version")) {
                issueVer = JsonUtils.getInt(json, "version", 0);
            }


            // The id is pubId, then date, the literal 000000, the channel as two digits (always
            // 00, since channel is 0) and the literal 001001; parseYear and parseDate later cut
            // characters 0 to 3 and 4 to 11 from this string.
            String id = String.format(Locale.US, "%s%s%s%02d%s", pubId, date, "000000", channel, "001001");
            Issue issue = new Issue(id, name);
            issue.version = issueVer;

            issue.slug = JsonUtils.findString(json, null, "slugs.newspaper");

            loadMastheads(issue, newspaper);
            return issue;
        } else {
            String id = JsonUtils.findString(json, null, "id", "Id");
            String name = JsonUtils.findString(json, null, "title", "Title");
            String cid = JsonUtils.findString(json, null, "cid", "CID");
            Issue issue = new Issue(id, name);
            // The flat shape overwrites the derived year with the cid, and resolveSlug later
            // passes that value to findPublication.
            issue.year = cid;
            issue.language = JsonUtils.findString(json, null, "Language", "language");

            loadMastheads(issue, json);
            return issue;
        }
    }

    /**
     * Returns the first four characters of the id, or null for a null or empty id.
     */
    public static String parseYear(String issueId) {
        String year = null;

        if (!TextUtils.isEmpty(issueId)) {
            year = issueId.substring(0, 4);
        }

        return year;
    }

    public static Date parseDate(String issueId) {
        Date issueDate = null;

        // Ids of 11 characters or fewer give no date; otherwise characters 4 to 11 are read as
        // yyyyMMdd, and a parse failure is logged and yields null.
        String strDate = TextUtils.isEmpty(issueId) || issueId.length() <= 11 ? null : issueId.substring(4, 12);

        if (!TextUtils.isEmpty(strDate)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
            try {
                issueDate = formatter.parse(strDate);
            } catch (Throwable e) {
                Logger2.error(e);
            }
        }
        return issueDate;
    }

    /**
     * A ResultConsumer is registered with UserSettings.whenReady only when a Mastheads or
     * mastheads object exists; the same issue is returned either way so callers can chain.
     */
    public static Issue loadMastheads(final Issue issue, JsonObject json) {
        JsonObject ifmObj = JsonUtils.findObject(json, "Mastheads", "mastheads");
        if (ifmObj != null) {
            UserSettings userSettings = UserSettings.getInstance();
            userSettings.whenReady(new ResultConsumer(ifmObj, issue, 0));
        }
        return issue;
    }

    public String getYear() {
        return year;
    }

    public boolean hasImageUrl() {
        return imageUrl != null;
    }

    /**
     * Appends a height parameter to the existing URL, so height 300 adds &height=300; returns null
     * when no image URL is set.
     */
    public String buildImageUrl(int height) {
        return hasImageUrl() ? imageUrl + String.format("&height=%s", height) : null;
    }

    public Date getDate() {
        return date;
    }

    public String getDateText() {
        // Returns the same eight characters that parseDate reads.
        return issueId.substring(4, 12);
    }

    public String formatDate(String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    public String getIssueId() {
        return issueId;
    }


    public String getLayout(Service service, int version) {
        String url = loadLayout(service, version);
        return url;
    }

    public String loadLayout(Service service, int version) {
        PageUrlBuilder document = new PageUrlBuilder();
        PageLayoutSource source = new PageLayoutSource(this, service, version);
        return document.buildUrlFrom(source);
    }

    @Deprecated
    public app.download.Issue getIssueRecord() {
        // Looked up only while the field is null; a found record is cached.
        if (issueRecord == null) {
            issueRecord = AppContainer.getInstance().getAccountService().findIssue(issueId);
        }

        // When no record is found, a private placeholder carrying the issue id is created and
        // cached, so later calls return it without another lookup.
        if (issueRecord == null) {
            issueRecord = new app.download.Issue();
            issueRecord.issueCode = issueId;
            issueRecord.isPrivate = true;
            //issue record not found
        }
        return issueRecord;
    }

    public String resolveSlug() {
        // Falls back to the year field, then prefers the matching publication's storage id; if
        // both are null, slug stays null and the next call tries again.
        if (slug == null) {
            slug = getYear();
            Publication publication = AppContainer.getInstance().getDocumentRepository().findPublication(null, getYear());
            if (publication != null) {
                slug = publication.getStorageId();
            }
        }
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getSlug() {
        return resolveSlug();
    }

    public int getVersion() {
        return version;
    }

    public String buildPreviewUrl(int height) {
        return hasPreviewUrl() ? previewUrl + String.format("&height=%s", height) : null;
    }

    public boolean hasPreviewUrl() {
        return previewUrl != null;
    }
}
