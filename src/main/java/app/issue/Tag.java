/*
 * Immutable weighted tag with a numeric id, a non-null name and a weight, compared field by field.
 */
package app.issue;

import kotlin.jvm.internal.Intrinsics;

public final class Tag {

    public final int id;
    public final String tagName;
    public final double weight;


    public Tag(int id, String name, double weight) {

        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.tagName = name;
        this.weight = weight;

    }


    /** A tag from an interest, whose id is the tag's number written as text. */
    public Tag(String id, String name, double weight) {
        // Integer.parseInt throws NumberFormatException when the id is not a decimal integer, for
        // example "12a".
        this(Integer.parseInt(id), name, weight);
    }


    public final int hashCode() {

        // Folds id, name and weight with a multiplier of 31.
        return Double.hashCode(this.weight) + (Integer.hashCode(this.id) * 31 + this.tagName.hashCode()) * 31;

    }


    public final String toString() {

        return "Tag(id=" + this.id + ", name=" + this.tagName + ", weight=" + this.weight + ')';

    }


    public final boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof Tag)) return false;
        else {

            Tag o = (Tag) obj;

            if (this.id != o.id) return false;
            else if (!Intrinsics.areEqual(this.tagName, o.tagName)) return false;
            else if (!Intrinsics.areEqual(Double.valueOf(this.weight), Double.valueOf(o.weight))) return false;

            return true;
        }
    }
}
