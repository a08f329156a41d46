/*
 * Maps each ad position to its lowercase configuration key. Companion.fromPosition scans the
 * constants in declaration order and returns the first exact, case-sensitive match.
 */
package app.ads2;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public enum AdPosition {
	TOP("top"),
	TOPFIXED("topfixed"),
	INLINE("inline"),
	BOTTOM("bottom"),
	INTERSTITIAL("interstitial");

	public static final Companion Companion = new Companion();
	private final String position;

	private AdPosition(String position) {
		this.position = position;
	}

	public final String getPosition() {
		return this.position;
	}

	public static final class Companion {
		public final AdPosition fromPosition(String position) {
			for (AdPosition adPosition : AdPosition.values()) {
				if (Intrinsics.areEqual(adPosition.getPosition(), position)) {
					return adPosition;
				}
			}
			// An unknown or null key throws NoSuchElementException rather than returning a
			// default.
			throw new NoSuchElementException("Array contains no element matching the predicate.");
		}
	}
}
