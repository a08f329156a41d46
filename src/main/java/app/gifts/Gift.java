package app.gifts;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.google.gson.JsonObject;

import campaign.Campaign;
import json.JsonUtils;

/**
 * A gift on offer in the feed: an issue (contentType 1) or other content given by a user, with the
 * card's look (background image or colour, text and button colours), the giver, and its state
 * (status 40 = can be opened; expired, claimed, opened, copies left).
 */
public class Gift {
    public String id;
    /** The id the open request (v1/gifts/{giftId}/open) names the gift by. */
    public String giftId;
    /** The id the gift is tracked under as campaign content. */
    public String trackingId;
    public int status;
    public int contentType;
    public GiftNewspaper newspaper;

    public String message;
    public String description;
    /** Set once the gifted issue is known: the congratulation text shown as the message. */
    public String congratulation;
    public String userName;
    public String avatar;

    /** The card's background image (a path on the image server, or a full URL). */
    public String imageUrl;
    /** "#RRGGBB" or "#AARRGGBB"; empty for white. */
    public String backgroundColor;
    public String buttonColor;
    public int textColor;
    public int thumbnailWidth;
    public int thumbnailHeight;

    public int copiesLeft;
    public boolean shareable;
    public boolean claimed;
    public boolean opened;
    public boolean expired;

    /**
     * A feed's gift item, in the shape of a gift campaign (SampleGiftLoader): the gifted issue (giftItem), the giver
     * (owner), the reader's state (user) and the look (theme, offer, claims, status, read as Campaign reads them).
     */
    public Gift(JsonObject json) {
        Campaign look = new Campaign(json);
        id = giftId = trackingId = JsonUtils.getString(json, "id", null);
        status = look.status;
        contentType = JsonUtils.getInt(json, "giftItem.giftType", 0);
        String issueKey = JsonUtils.getString(json, "giftItem.issueKey", null);
        if (issueKey != null) {
            NewspaperInfo issue = NewspaperInfo.fromIssueId(issueKey);
            newspaper = new GiftNewspaper();
            newspaper.id = newspaper.cid = issue.cid;
            newspaper.issueDate = issue.issueDate;
            newspaper.newspaperId = issueKey;
        }
        message = look.title;
        description = look.subtitle;
        userName = JsonUtils.getString(json, "owner.nickname", null);
        avatar = JsonUtils.getString(json, "owner.photoUrl", null);
        imageUrl = look.imageUrl;
        backgroundColor = look.backgroundColor;
        buttonColor = look.buttonColor;
        textColor = look.textColor;
        thumbnailWidth = JsonUtils.getInt(json, "giftItem.firstPage.width", 0);
        thumbnailHeight = JsonUtils.getInt(json, "giftItem.firstPage.height", 0);
        copiesLeft = look.availableIssues;
        shareable = JsonUtils.getBoolean(json, "user.canShare");
        claimed = JsonUtils.getBoolean(json, "user.claimed");
        opened = JsonUtils.getBoolean(json, "user.hasAccess");
        expired = JsonUtils.getBoolean(json, "expired");
    }

    /** The gifted issue: the publication's cid ({@link #id}) and the issue's newspaper id on the server. */
    public static class GiftNewspaper extends NewspaperInfo {
        public String id;
        public String newspaperId;
    }
}
