/*
 * One-shot notifications the player view model emits through emitEffect: a position label, a new
 * article image, a section change, newly loaded radio data, the detected radio type, a required
 * issue purchase, idleness and load failure. Each event with fields has equals, hashCode and
 * toString over those fields in Kotlin data-class style. So two events with equal fields are equal
 * and print as Name(field=value). The two events without fields are shared singletons.
 */
package app.fetch;

import android.graphics.Bitmap;

import app.library.LibraryItem;
import loaders.ArticleLoader;
import app.radio.IssueBuyingRequest;
import app.radio.RadioData;
import app.radio.RadioDataType;
import app.radio.RadioItem;
import app.radio.RadioSection;

import kotlin.jvm.internal.Intrinsics;

public interface PlayerEvent {
    final class ToolbarCurrentPositionLabel implements PlayerEvent {
        public final String value;

        @Override
        public final String toString() {
            // Prints the label as is; a null label prints as null.
            return new StringBuilder("ToolbarCurrentPositionLabel(value=").append(value).append(')').toString();
        }

        public ToolbarCurrentPositionLabel(String value) {
            this.value = value;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerEvent.ToolbarCurrentPositionLabel)) {
                return false;
            }
            PlayerEvent.ToolbarCurrentPositionLabel other = (PlayerEvent.ToolbarCurrentPositionLabel) o;
            // Intrinsics.areEqual calls equals when the first value is non-null and otherwise
            // treats two nulls as equal, so a null label matches only another null label.
            if (!Intrinsics.areEqual(value, other.value)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The label is dereferenced directly here, so an event must hold a non-null label
            // before it is hashed, for instance as a map key.
            return value.hashCode();
        }
    }


    final class ArticleImageChanged implements PlayerEvent {
        public final Bitmap bitmap;

        @Override
        public final String toString() {
            return new StringBuilder("ArticleImageChanged(bitmap=").append(bitmap).append(')').toString();
        }

        public ArticleImageChanged(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerEvent.ArticleImageChanged)) {
                return false;
            }
            PlayerEvent.ArticleImageChanged other = (PlayerEvent.ArticleImageChanged) o;
            // Bitmap does not override equals, so this is an identity check: two bitmaps with the
            // same pixels make different events.
            if (!Intrinsics.areEqual(bitmap, other.bitmap)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            Bitmap image = bitmap;
            // A null bitmap hashes to 0, consistent with equals treating two nulls as equal.
            return image == null ? 0 : image.hashCode();
        }
    }


    final class SectionChanged implements PlayerEvent {
        public final RadioSection section;

        @Override
        public final String toString() {
            return new StringBuilder("SectionChanged(section=").append(section).append(')').toString();
        }

        public SectionChanged(RadioSection section) {
            this.section = section;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerEvent.SectionChanged)) {
                return false;
            }
            PlayerEvent.SectionChanged other = (PlayerEvent.SectionChanged) o;
            // Sections are compared with their own equals, so RadioSection decides what counts as
            // the same section.
            if (!Intrinsics.areEqual(section, other.section)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            RadioSection current = section;
            // A null section hashes to 0.
            return current == null ? 0 : current.hashCode();
        }
    }

    final class NewRadioData implements PlayerEvent {
        public final RadioData radioData;
        public final LibraryItem libraryItem;
        public final ArticleLoader pdfController;
        public final RadioItem radioItem;

        public NewRadioData(RadioData radioData, LibraryItem libraryItem, ArticleLoader pdfController, RadioItem radioItem) {
            // Only the radio data is required; the library item, loader and radio item may each be
            // null.
            Intrinsics.checkNotNullParameter(radioData, "radioData");
            this.radioData = radioData;
            this.libraryItem = libraryItem;
            this.pdfController = pdfController;
            this.radioItem = radioItem;
        }

        @Override
        public final String toString() {
            return new StringBuilder("NewRadioData(radioData=").append(radioData).append(", libraryItem=")
                    .append(libraryItem).append(", pdfController=").append(pdfController).append(", radioItem=").append(radioItem).append(')')
                    .toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerEvent.NewRadioData)) {
                return false;
            }
            PlayerEvent.NewRadioData other = (PlayerEvent.NewRadioData) o;
            // All four fields must match, checked in declaration order; the first mismatch ends
            // the check.
            if (!Intrinsics.areEqual(radioData, other.radioData)) {
                return false;
            }
            if (!Intrinsics.areEqual(libraryItem, other.libraryItem)) {
                return false;
            }
            if (!Intrinsics.areEqual(pdfController, other.pdfController)) {
                return false;
            }
            if (!Intrinsics.areEqual(radioItem, other.radioItem)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Classic 31-based combination in declaration order, with 0 for each null field. With
            // only radioData set, its hash h becomes h*31, then h*961, then h*29791, and the null
            // radio item adds 0.
            int result = radioData.hashCode() * 31;
            LibraryItem item = libraryItem;
            result = (result + (item == null ? 0 : item.hashCode())) * 31;
            ArticleLoader loader = pdfController;
            result = (result + (loader == null ? 0 : loader.hashCode())) * 31;
            RadioItem radio = radioItem;
            return result + (radio != null ? radio.hashCode() : 0);
        }
    }

    final class RadioTypeDetected implements PlayerEvent {
        public final RadioDataType dataType;

        @Override
        public final String toString() {
            return new StringBuilder("RadioTypeDetected(dataType=").append(dataType).append(')').toString();
        }

        public RadioTypeDetected(RadioDataType dataType) {
            Intrinsics.checkNotNullParameter(dataType, "dataType");
            // Rejecting null here lets equals, hashCode and toString use dataType without checks.
            this.dataType = dataType;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerEvent.RadioTypeDetected)) {
                return false;
            }
            PlayerEvent.RadioTypeDetected other = (PlayerEvent.RadioTypeDetected) o;
            // Compared by reference, not with equals, so this matches only when both events hold
            // the same object.
            return dataType == other.dataType;
        }

        @Override
        public final int hashCode() {
            return dataType.hashCode();
        }
    }

    final class IssueBuyingRequired implements PlayerEvent {
        public final IssueBuyingRequest request;

        @Override
        public final String toString() {
            return new StringBuilder("IssueBuyingRequired(request=").append(request).append(')').toString();
        }

        /**
         * The request is not null-checked, yet hashCode dereferences it, so it must be non-null
         * before the event is hashed; canOpenArticle always passes a new request.
         */
        public IssueBuyingRequired(IssueBuyingRequest request) {
            this.request = request;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PlayerEvent.IssueBuyingRequired)) {
                return false;
            }
            PlayerEvent.IssueBuyingRequired other = (PlayerEvent.IssueBuyingRequired) o;
            if (!Intrinsics.areEqual(request, other.request)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return request.hashCode();
        }
    }

    final class PlayerIdle implements PlayerEvent {
        /**
         * No fields, so every instance is equivalent; INSTANCE is the shared one, though the
         * implicit constructor still allows others.
         */
        public static final PlayerEvent.PlayerIdle INSTANCE = new PlayerEvent.PlayerIdle();
    }

    /** The playlist could not be loaded. */
    final class Failed implements PlayerEvent {
        public static final PlayerEvent.Failed INSTANCE = new PlayerEvent.Failed();

        /**
         * The private constructor makes INSTANCE the only Failed object, so a reference check
         * against it finds every failure.
         */
        private Failed() {
        }
    }
}
