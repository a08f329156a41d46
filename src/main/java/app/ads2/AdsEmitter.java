package app.ads2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.content.AdUnitListener;
import app.content.NdRequest;
import kotlin.Pair;
import services.ServiceLocator;
import timber.log.Timber;

/**
 * Asks the content server for the app's ad units (get-ad-units: this build's name, the first commit names no command
 * for them; one ad-unit element each, which AdUnitListener reads) and stores them for the repository (ActionDispatcher
 * kind 0 writes the {"config":[...]} file), once in a process and again on a change of service; then reads the units
 * last stored and groups them by placement, in file order. No answer: the stored units; no file: no ads.
 */
public final class AdsEmitter implements Callable<Map<AdPlacement, List<AdUnit>>> {
    /** Whether the server was asked in this process: a screen's own repository then reads the units stored. */
    static volatile boolean asked;
    public final AdsRepository repository;
    public final boolean ask;

    public AdsEmitter(AdsRepository repository) {
        this(repository, !asked);
    }

    /** ask: whether to ask the server first (a change of service asks again). */
    public AdsEmitter(AdsRepository repository, boolean ask) {
        this.repository = repository;
        this.ask = ask;
    }

    @Override
    public Map<AdPlacement, List<AdUnit>> call() throws Exception {
        if (ask) {
            try {
                List<AdUnit> served = new ArrayList<>();
                NdRequest request = new NdRequest("get-ad-units", false);
                request.responseElement.getChild("ad-unit").setStartElementListener(new AdUnitListener(served, 0));
                request.sendRequest(ServiceLocator.getCurrentService(), null);
                new ActionDispatcher(repository, 0).accept(served);
                asked = true;
            } catch (Exception e) {
                Timber.tag(repository.tag).e(e);
            }
        }
        Map<AdPlacement, List<AdUnit>> units = new LinkedHashMap<>();
        JsonObject stored;
        try (Reader reader = new InputStreamReader(repository.context.openFileInput(repository.tag), StandardCharsets.UTF_8)) {
            stored = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (FileNotFoundException e) {
            return Collections.emptyMap();
        }
        for (JsonElement element : stored.getAsJsonArray("config")) {
            AdUnit unit = read(element.getAsJsonObject());
            List<AdUnit> list = units.get(unit.placement);
            if (list == null) {
                list = new ArrayList<>();
                units.put(unit.placement, list);
            }
            list.add(unit);
        }
        return units;
    }

    private static AdUnit read(JsonObject json) {
        String unitId = json.get("unitId").getAsString();
        AdPlacement placement = AdPlacement.Companion.fromPlacement(json.get("placement").getAsString());
        AdPosition position = AdPosition.Companion.fromPosition(json.get("position").getAsString());
        if (json.has("interstitialFirst")) {
            List<Pair<Integer, Integer>> sizes = new ArrayList<>();
            for (JsonElement size : json.getAsJsonArray("sizes")) {
                String[] dimensions = size.getAsString().split("x");
                sizes.add(new Pair<>(Integer.parseInt(dimensions[0]), Integer.parseInt(dimensions[1])));
            }
            return new AdUnit.Interstitial(unitId, placement, position, json.get("interstitialFirst").getAsInt(),
                    json.get("interstitialBetween").getAsInt(), json.get("interstitialPerSession").getAsInt(), sizes);
        }
        if (json.has("inlinePosition")) {
            return new AdUnit.Inline(unitId, placement, position, json.get("inlinePosition").getAsInt());
        }
        return new AdUnit.Basic(unitId, placement, position);
    }
}
