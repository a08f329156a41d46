/*
 * Maps each ad placement to its lowercase configuration key. Companion.fromPlacement does the
 * reverse lookup by scanning the constants in declaration order and returning the first exact,
 * case-sensitive match.
 */
package app.ads2;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public enum AdPlacement {
	HOME("home"),
	EXPLORE("explore"),
	DOWNLOADED("downloaded"),
	ORDER("order"),
	PAGE_0("page0"),
	PAGE_N1("pagenplus1"),
	ARTICLE("article");

	public static final Companion Companion = new Companion();
	private final String placement;

	private AdPlacement(String placement) {
		this.placement = placement;
	}

	public final String getPlacement() {
		return this.placement;
	}

	public static final class Companion {
		public final AdPlacement fromPlacement(String placement) {
			for (AdPlacement adPlacement : AdPlacement.values()) {
				if (Intrinsics.areEqual(adPlacement.getPlacement(), placement)) {
					return adPlacement;
				}
			}
			// An unknown or null key throws NoSuchElementException instead of falling back to a
			// default.
			throw new NoSuchElementException("Array contains no element matching the predicate.");
		}
	}
}
