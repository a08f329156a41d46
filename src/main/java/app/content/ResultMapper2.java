/*
 * Stateless RxJava mappers from JSON responses. GIFT_CAMPAIGN turns an object into a GiftCampaign.
 * CIDS extracts the CID strings from an array of objects.
 */
package app.content;

import java.util.Collections;
import kotlin.collections.CollectionsKt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.data.GiftCampaign;
import json.JsonUtils;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

public final class ResultMapper2 implements Function {
    /**
     * Kind 0: normalizes the object with JsonUtils before building the campaign, as
     * SampleGiftLoader also does.
     */
    public static final ResultMapper2 GIFT_CAMPAIGN = new ResultMapper2(0);
    public static final ResultMapper2 CIDS = new ResultMapper2(1);
    public final int kind;

    public ResultMapper2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
                JsonUtils.normalize(asJsonObject);
                return new GiftCampaign(asJsonObject);
            default:
                JsonElement jsonElement = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(jsonElement, "result");
                // A response that is not an array gives an empty list instead of an error.
                if (!jsonElement.isJsonArray()) {
                    return Collections.emptyList();
                }
                Iterable<JsonElement> asJsonArray = jsonElement.getAsJsonArray();
                Intrinsics.checkNotNullExpressionValue(asJsonArray, "result.asJsonArray");
                // Initial capacity hint only: the size if the iterable is a Collection, otherwise
                // 10.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(asJsonArray, 10));
                for (JsonElement element : asJsonArray) {
                    // Each element must be an object with a CID, so [{"CID":"a"},{"CID":"b"}]
                    // gives ["a","b"]. An element without CID throws.
                    arrayList.add(element.getAsJsonObject().get("CID").getAsString());
                }
                return arrayList;
        }
    }
}
