package app.data;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import campaign.Campaign;

/**
 * A gifted-issue campaign ("v1/gifts/campaigns/{id}"): its id, the newspaper it gives, and (from
 * Campaign) its banner image, title and theme. Keys are read after JsonUtils.normalize, in lower camel case.
 */
public class GiftCampaign extends Campaign {
    public String campaignId;
    public NewspaperInfo newspaper;
    /** The campaign's own logo (absolute, or relative to the image server). */
    public String logoUrl;

    public GiftCampaign(JsonObject json) {
        super(json);
        campaignId = string(json, "id");
        logoUrl = string(json, "logoUrl");
        JsonElement paper = json.get("newspaper");
        if (paper != null && paper.isJsonObject()) {
            newspaper = NewspaperInfo.fromCid(string(paper.getAsJsonObject(), "cid"), null);
        }
    }

    static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }
}
