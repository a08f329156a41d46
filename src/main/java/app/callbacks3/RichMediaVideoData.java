/*
 * Value object made of three non-null strings, with equality, hashing and text output all based on
 * those three fields.
 */
package app.callbacks3;

import kotlin.jvm.internal.Intrinsics;

public final class RichMediaVideoData {
    public final String issueDate;
    public final String issueSlug;
    public final String pageNumber;

	@Override
	public final int hashCode() {
		int result = issueDate.hashCode();
		// Combines hashes with factor 31: hashes 1, 2, 3 give (1*31 + 2)*31 + 3 = 1026, matching
		// the usual field-by-field formula.
		return pageNumber.hashCode() + (result * 31 + issueSlug.hashCode()) * 31;
    }

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RichMediaVideoData(issueDate=").append(issueDate).append(", issueSlug=").append(issueSlug).append(", pageNumber=");
		return sb.append(pageNumber).append(')').toString();
	}

	@Override
	public final boolean equals(Object other) {
		// Same instance short-circuits; other types are never equal; otherwise all three fields
		// must match.
		if (this == other) {
			return true;
		}
		if (!(other instanceof RichMediaVideoData)) {
			return false;
		}
		RichMediaVideoData other2 = (RichMediaVideoData) other;

		if (!Intrinsics.areEqual(issueDate, other2.issueDate)) {
			return false;
		}
		if (!Intrinsics.areEqual(issueSlug, other2.issueSlug)) {
			return false;
		}
		if (!Intrinsics.areEqual(pageNumber, other2.pageNumber)) {
			return false;
		}
        return true;
    }

    public RichMediaVideoData(String issueDate, String issueSlug, String pageNumber) {
		super();
		// Null fields are rejected at construction, so hashCode can dereference them without
		// checks.
		Intrinsics.checkNotNullParameter(issueDate, "issueDate");
		Intrinsics.checkNotNullParameter(issueSlug, "issueSlug");
		Intrinsics.checkNotNullParameter(pageNumber, "pageNumber");
        this.issueDate = issueDate;
        this.issueSlug = issueSlug;
        this.pageNumber = pageNumber;
    }
}
