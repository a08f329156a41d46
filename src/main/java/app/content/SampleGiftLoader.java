/*
 * A Callable that builds a GiftCampaign from a fixed JSON document, without a network request. It
 * follows the same parse, normalize and construct steps as ResultMapper2.GIFT_CAMPAIGN.
 */
package app.content;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import app.data.GiftCampaign;
import json.JsonUtils;

public final class SampleGiftLoader implements Callable {
    /**
     * Shared stateless instance. Each call parses the literal again and returns a new
     * GiftCampaign.
     */
    public static final SampleGiftLoader INSTANCE = new SampleGiftLoader();

    @Override
    public final Object call() {
        // The literal holds the campaign id and the giftItem, owner, user, offer, theme, claims,
        // status, videoAd and placement sections.
        JsonObject asJsonObject = new JsonParser().parse("{\n    \"campaignId\": 16815165,\n    \"giftItem\": {\n        \"giftType\": 1,\n        \"key\": \"9d16:20180501\",\n        \"claimKey\": \"9d16:20180501\",\n        \"cid\": \"9d16\",\n        \"issueKey\": \"9d162018050100000000001001\",\n        \"issueDate\": \"2018-05-01T00:00:00\",\n        \"firstPage\": {\n            \"width\": 567,\n            \"height\": 774\n        }\n    },\n    \"owner\": {\n        \"profileId\": \"SampleReader\",\n        \"nickname\": \"SampleReader\",\n        \"photoUrl\": \"social/photo?photoid=nrZXD6DE7ID85eeZ0Dc6ag%3d%3d\",\n        \"enAccountNumber\": \"h-KioR2OtrRlrPyMuaVjTw\"\n    },\n    \"user\": {\n        \"claimed\": false,\n        \"hasAccess\": false,\n        \"following\": false,\n        \"canManage\": false,\n        \"canShare\": true\n    },\n    \"offer\": {\n        \"logoImageId\": \"gifts-images/517214ea-2d4a-4637-a8a4-197301566692\",\n        \"text\": \"Please follow us on NewsKiosk and receive a gift\",\n        \"motto\": null\n    },\n    \"theme\": {\n        \"cover\": {\n            \"fileId\": null\n        },\n        \"colors\": {\n            \"background\": \"#ecb29c\",\n            \"text\": null,\n            \"buttons\": \"#7814df\"\n        }\n    },\n    \"claims\": {\n        \"remaining\": 9\n    },\n    \"status\": 40,\n    \"videoAd\": {\n        \"provider\": \"YouTube\",\n        \"parameters\": {\n            \"videoId\": \"Wdnk8F7nXIc\"\n        },\n        \"minWatchingTime\": 10\n    },\n    \"placement\": {\n        \"homeFeed\": true,\n        \"articleLanding\": true,\n        \"ownerChannel\": true\n    }\n}").getAsJsonObject();
        JsonUtils.normalize(asJsonObject);
        // Normalized first, so the constructor sees the same key form as campaigns mapped from
        // server responses.
        return new GiftCampaign(asJsonObject);
    }
}
