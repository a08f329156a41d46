package app.ads2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import kotlin.Pair;

/**
 * One ad slot of the app as the content server configures it: the ad network's unit id and where
 * it shows (placement and position). app.content.AdUnitListener builds them from the server's
 * answer; AdsRepository keeps them by placement.
 */
public abstract class AdUnit {
    public final String adUnitId;
    public final AdPlacement placement;
    public final AdPosition position;

    protected AdUnit(String adUnitId, AdPlacement placement, AdPosition position) {
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.position = position;
    }

    /** The unit as AdsEmitter reads it back from the stored config. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("unitId", adUnitId);
        json.addProperty("placement", placement.getPlacement());
        json.addProperty("position", position.getPosition());
        return json;
    }

    /** A banner slot. */
    public static class AdUnitItem extends AdUnit {
        public AdUnitItem(String adUnitId, AdPlacement placement, AdPosition position) {
            super(adUnitId, placement, position);
        }
    }

    public static final class Basic extends AdUnitItem {
        public Basic(String adUnitId, AdPlacement placement, AdPosition position) {
            super(adUnitId, placement, position);
        }
    }

    /** A banner between the items of a list, at inlinePosition. */
    public static final class Inline extends AdUnitItem {
        public final int inlinePosition;

        public Inline(String adUnitId, AdPlacement placement, AdPosition position, int inlinePosition) {
            super(adUnitId, placement, position);
            this.inlinePosition = inlinePosition;
        }

        @Override
        public JsonObject toJson() {
            JsonObject json = super.toJson();
            json.addProperty("inlinePosition", inlinePosition);
            return json;
        }
    }

    /**
     * A full-screen slot, tried in each of its sizes (width, height) in turn: shown first after
     * firstIndex requests, then every interval requests, at most maxCount times.
     */
    public static class Config extends AdUnit {
        public final int firstIndex;
        public final int interval;
        public final int maxCount;
        public final List<Pair<Integer, Integer>> sizes;

        public Config(String adUnitId, AdPlacement placement, AdPosition position, int firstIndex, int interval,
                      int maxCount, List<Pair<Integer, Integer>> sizes) {
            super(adUnitId, placement, position);
            this.firstIndex = firstIndex;
            this.interval = interval;
            this.maxCount = maxCount;
            this.sizes = sizes;
        }

        @Override
        public JsonObject toJson() {
            JsonObject json = super.toJson();
            json.addProperty("interstitialFirst", firstIndex);
            json.addProperty("interstitialBetween", interval);
            json.addProperty("interstitialPerSession", maxCount);
            JsonArray array = new JsonArray();
            for (Pair<Integer, Integer> size : sizes) {
                array.add(size.getFirst() + "x" + size.getSecond());
            }
            json.add("sizes", array);
            return json;
        }
    }

    /** The article interstitial as the server describes it. */
    public static final class Interstitial extends Config {
        public Interstitial(String adUnitId, AdPlacement placement, AdPosition position, int interstitialFirst,
                            int interstitialBetween, int interstitialPerSession, List<Pair<Integer, Integer>> sizes) {
            super(adUnitId, placement, position, interstitialFirst, interstitialBetween, interstitialPerSession, sizes);
        }
    }
}
