package app.content;

import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonObject;

import io.reactivex.Completable;
import services.ServiceLocator;

/**
 * The gift calls of the current service: opening a gifted issue, taking an issue of a gifted-issue
 * campaign, and the answer of "manage-gifted-access" (GiftAccessTask).
 */
public final class GiftRequests {

    private GiftRequests() {
    }

    /** An nd gift answer: the server's error text, when there is one. */
    public static class Item {
        public String error;
    }

    /** Handed to GiftAccessTask before the call; the answer is read into it. */
    public static final class Placeholder extends Item {
    }

    /** Opens the gift: POST v1/gifts/{giftId}/open {"newspaperId": ..}. */
    public static Completable openGift(String giftId, String newspaperId) {
        JsonObject body = new JsonObject();
        body.addProperty("newspaperId", newspaperId);
        ApiRequest request = new ApiRequest(ServiceLocator.getCurrentService(), String.format("v1/gifts/%s/open", giftId));
        request.body = body.toString();
        return Completable.fromSingle(request.post());
    }

    /** Takes the campaign's gifted issue of the title: POST v1/gifts/campaigns/{campaignId}/allocate {"cid": ..}. */
    public static Completable allocateGift(String campaignId, String cid) {
        JsonObject body = new JsonObject();
        body.addProperty("cid", cid);
        ApiRequest request = new ApiRequest(ServiceLocator.getCurrentService(), String.format("v1/gifts/campaigns/%s/allocate", campaignId));
        request.body = body.toString();
        return Completable.fromSingle(request.post());
    }
}
