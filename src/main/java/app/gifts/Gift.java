package app.gifts;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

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

    /** The gifted issue: the publication's cid ({@link #id}) and the newspaper id on the server. */
    public static class GiftNewspaper extends NewspaperInfo {
        public String id;
        public String newspaperId;
    }
}
