/*
 * A value event announcing that a publication's favorite flag changed, and the publication must be
 * non-null. equals, hashCode and toString all defer to the publication, so two events for equal
 * publications behave as one key in maps and sets.
 */
package events;

import catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationFavoriteChanged {

    public final Publication newspaper;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PublicationFavoriteChanged(newspaper=");
        builder.append(this.newspaper);
        builder.append(')');
        return builder.toString();
    }

    public PublicationFavoriteChanged(Publication publication) {
        Intrinsics.checkNotNullParameter(publication, "newspaper");
        this.newspaper = publication;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PublicationFavoriteChanged)) {
            return false;
        }
        // areEqual calls the publication's equals, so that method decides what counts as the same
        // publication.
        if (!Intrinsics.areEqual(this.newspaper, ((PublicationFavoriteChanged) obj).newspaper)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.newspaper.hashCode();
    }
}
