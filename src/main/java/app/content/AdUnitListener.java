/*
 * A SAX start-element callback that serves two parsers, chosen by mode. In mode 0 each element's
 * attributes become one AdUnit appended to the target list. Inline units carry a slot position,
 * article interstitials carry frequency limits and a list of sizes, and every other placement and
 * position pair becomes a basic unit. Any other mode stores the element's name attribute into the
 * target MutableRef.
 */
package app.content;

import android.sax.StartElementListener;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import kotlin.jvm.internal.Intrinsics;
import app.core.MutableRef;
import app.ads2.AdPlacement;
import app.ads2.AdPosition;
import app.ads2.AdUnit;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class AdUnitListener implements StartElementListener {
    /**
     * Selects the branch in start. Any value other than 0 takes the name-attribute branch.
     */
    public final int mode;
    /**
     * This is a List collecting AdUnits in mode 0, or a MutableRef in any other mode. The cast in
     * start throws ClassCastException if the target does not match the mode.
     */
    public final Object target;

    public AdUnitListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.sax.StartElementListener
    public final void start(Attributes attributes) {
        switch (this.mode) {
            case 0:
                List list = (List) this.target;
                Intrinsics.checkNotNullParameter(attributes, "attributes");
                AdPlacement.Companion placementCompanion = AdPlacement.Companion;
                String placementValue = attributes.getValue("placement");
                Intrinsics.checkNotNullExpressionValue(placementValue, "attributes.getValue(\"placement\")");
                // The null checks throw if the placement or position attribute is missing, before
                // any unit is built.
                AdPlacement placement = placementCompanion.fromPlacement(placementValue);
                AdPosition.Companion positionCompanion = AdPosition.Companion;
                String positionValue = attributes.getValue("position");
                Intrinsics.checkNotNullExpressionValue(positionValue, "attributes.getValue(\"position\")");
                AdPosition position = positionCompanion.fromPosition(positionValue);
                AdUnit adUnit;
                if (position == AdPosition.INLINE) {
                    String unitId = attributes.getValue("unitId");
                    Intrinsics.checkNotNullExpressionValue(unitId, "attributes.getValue(\"unitId\")");
                    // Integer.valueOf throws NumberFormatException on a missing or non-numeric
                    // inlinePosition, and the exception propagates out of this callback.
                    Number inlinePosition = Integer.valueOf(attributes.getValue("inlinePosition"));
                    Intrinsics.checkNotNullExpressionValue(inlinePosition, "valueOf(attributes.getValue(\"inlinePosition\"))");
                    adUnit = new AdUnit.Inline(unitId, placement, position, inlinePosition.intValue());
                } else if (position == AdPosition.INTERSTITIAL && placement == AdPlacement.ARTICLE) {
                    String unitId = attributes.getValue("unitId");
                    Intrinsics.checkNotNullExpressionValue(unitId, "attributes.getValue(\"unitId\")");
                    Number first = Integer.valueOf(attributes.getValue("interstitialFirst"));
                    Intrinsics.checkNotNullExpressionValue(first, "valueOf(attributes.getValue(\"interstitialFirst\"))");
                    int interstitialFirst = first.intValue();
                    Number between = Integer.valueOf(attributes.getValue("interstitialBetween"));
                    Intrinsics.checkNotNullExpressionValue(between, "valueOf(attributes.getVa\u2026e(\"interstitialBetween\"))");
                    int interstitialBetween = between.intValue();
                    Number perSession = Integer.valueOf(attributes.getValue("interstitialPerSession"));
                    Intrinsics.checkNotNullExpressionValue(perSession, "valueOf(attributes.getVa\u2026interstitialPerSession\"))");
                    int interstitialPerSession = perSession.intValue();
                    String sizesValue = attributes.getValue("interstitialSizes");
                    Intrinsics.checkNotNullExpressionValue(sizesValue, "it");
                    // sizes are given as "WIDTHxHEIGHT" entries separated by commas
                    Iterable sizes = StringsKt.split(sizesValue, new char[]{','}, false, 0);
                    // The list is presized to the split result's size, or to 10 if that size is
                    // not known.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sizes, 10));
                    for (String size : (Iterable<String>) sizes) {
                        List dimensions = StringsKt.split(size, new char[]{'x'}, false, 0);
                        // Each entry needs both parts. "320x480" yields the pair (320, 480). An
                        // entry without an x throws IndexOutOfBoundsException, and a space after a
                        // comma, as in " 300x250", makes parseInt throw.
                        arrayList.add(new Pair(Integer.valueOf(Integer.parseInt((String) dimensions.get(0))), Integer.valueOf(Integer.parseInt((String) dimensions.get(1)))));
                    }
                    adUnit = new AdUnit.Interstitial(unitId, placement, position, interstitialFirst, interstitialBetween, interstitialPerSession, arrayList);
                } else {
                    String unitId = attributes.getValue("unitId");
                    Intrinsics.checkNotNullExpressionValue(unitId, "attributes.getValue(\"unitId\")");
                    adUnit = new AdUnit.Basic(unitId, placement, position);
                }
                // Units are appended in document order.
                list.add(adUnit);
                return;
            default:
                MutableRef mutableRef = (MutableRef) this.target;
                ContentUrls page = ContentUrls.NONE;
                Intrinsics.checkNotNullParameter(mutableRef, "$currentAttribute");
                // The reference is overwritten on every element, so it holds only the most recent
                // name. It is null when the attribute is absent.
                mutableRef.value = attributes.getValue("name");
                return;
        }
    }
}
