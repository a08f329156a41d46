package campaign;

import android.graphics.Color;

import com.google.gson.JsonObject;

import json.JsonUtils;

/**
 * What a gift campaign's promo block shows (keys after JsonUtils.normalize): its template (the gift
 * type, giftItem.giftType), theme colours (theme.colors background / text / buttons), cover image,
 * offer text and motto, status (40 = open for claims) and the claims left (claims.remaining).
 */
public class Campaign {
    /** The status of a campaign whose gift can still be claimed. */
    public static final int STATUS_OPEN = 40;

    public static final class Template {
        public final String id;

        public Template(String id) {
            this.id = id;
        }
    }

    public Template template;
    public String backgroundColor;
    public int textColor;
    public String buttonColor;
    public String imageUrl;
    public String title;
    public String subtitle;
    public int status;
    public int availableIssues;

    public Campaign(JsonObject json) {
        template = new Template(JsonUtils.getString(json, "giftItem.giftType", null));
        backgroundColor = JsonUtils.getString(json, "theme.colors.background", null);
        String text = JsonUtils.getString(json, "theme.colors.text", null);
        textColor = text == null || text.isEmpty() ? Color.BLACK : Color.parseColor(text);
        buttonColor = JsonUtils.getString(json, "theme.colors.buttons", null);
        imageUrl = JsonUtils.getString(json, "imageUrl", JsonUtils.getString(json, "theme.cover.fileId", ""));
        title = JsonUtils.getString(json, "title", JsonUtils.getString(json, "offer.text", null));
        subtitle = JsonUtils.getString(json, "offer.motto", null);
        status = JsonUtils.getInt(json, "status", 0);
        availableIssues = JsonUtils.getInt(json, "claims.remaining", 0);
    }
}
