/*
 * Represents a run of issue pages from a fixed start page to an end page, plus a selection flag;
 * the end page starts equal to the start page and can be moved. Equality and hashing cover all
 * three fields, so changing endPage or selected changes the hash of a section already placed in a
 * hash-based collection.
 */
package app.issue;

import kotlin.jvm.internal.Intrinsics;

public final class Section {
    public final IssuePage startPage;
    public IssuePage endPage;
    public boolean selected;


    public Section(IssuePage startPage) {
        this.startPage = startPage;
        endPage = startPage;
        selected = false;
    }


    public final String toString() {
        return "Section(startPage=" + this.startPage + ", endPage=" + this.endPage + ", isSelected=" + this.selected + ')';
    }


    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof Section)) return false;
        else {
            Section section = (Section) other;
            if (!Intrinsics.areEqual(this.startPage, section.startPage)) return false;
            else if (!Intrinsics.areEqual(this.endPage, section.endPage)) return false;
            else return this.selected == section.selected;
        }
    }


    public final int hashCode() {
        // Combines startPage, then endPage, then the selection flag as 1 or 0, multiplying by 31
        // at each step.
        return (this.selected ? 1 : 0)
                + (this.endPage.hashCode() + this.startPage.hashCode() * 31) * 31;
    }
}
