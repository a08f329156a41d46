/*
 * Immutable value holding one search screen state: the filter, the matching newspaper items, the
 * country, category and language choices, optional regions, custom and book categories, and a
 * paging offset. equals, hashCode and toString cover all nine fields, so two results with equal
 * contents compare equal and hash alike.
 */
package app.home2;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import catalog.Category;
import catalog.Country;
import app.catalog.HashUtils;
import catalog.Language;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchResult {
    public final NewspaperFilter filter;
    /**
     * May be null, because the constructor does not check it.
     */
    public final List<HubItemView<?>> newspapers;
    public final List<Country> countries;
    public final List<Category> categories;
    public final List<Language> languages;
    /**
     * Nullable, like customCategories and bookCategories, and a null value contributes 0 to the
     * hash.
     */
    public final RegionsInfo regions;
    public final List<Category> customCategories;
    public final List<BookCategory> bookCategories;
    /**
     * Paging position, which the mask constructor always sets to 0.
     */
    public final int offset;

    /**
     * Only filter, countries, categories and languages are null-checked. The lists are stored as
     * passed, not copied, and the wildcard types are cast to exact ones.
     */
    public SearchResult(NewspaperFilter filter, List<? extends HubItemView<?>> newspapers, List<? extends Country> countries, List<Category> categories, List<? extends Language> languages, RegionsInfo regions, List<Category> customCategories, List<BookCategory> bookCategories, int offset) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(countries, "countries");
        Intrinsics.checkNotNullParameter(categories, "categories");
        Intrinsics.checkNotNullParameter(languages, "languages");
        this.filter = filter;
        this.newspapers = (List<HubItemView<?>>) (List) newspapers;
        this.countries = (List<Country>) countries;
        this.categories = categories;
        this.languages = (List<Language>) languages;
        this.regions = regions;
        this.customCategories = customCategories;
        this.bookCategories = bookCategories;
        this.offset = offset;
    }

    // Bits 32 and 64 of mask leave regions and customCategories unset
    public SearchResult(NewspaperFilter filter, List newspapers, List countries, List categories, List languages, RegionsInfo regions, List customCategories, int mask) {
        // bookCategories is always null here and offset 0. For example, mask 96 drops both regions
        // and customCategories, while mask 0 keeps both.
        this(filter, newspapers, countries, categories, languages, (mask & 32) != 0 ? null : regions, (mask & 64) != 0 ? null : customCategories, null, 0);
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash to the running value and multiplies by 31, starting
        // from the filter. A null regions, customCategories or bookCategories counts as 0.
        int hash = this.filter.hashCode() * 31;
        hash = HashUtils.hashList(this.newspapers, hash, 31);
        hash = HashUtils.hashList(this.countries, hash, 31);
        hash = HashUtils.hashList(this.categories, hash, 31);
        hash = HashUtils.hashList(this.languages, hash, 31);
        RegionsInfo regions = this.regions;
        hash = (hash + (regions == null ? 0 : regions.hashCode())) * 31;
        List<Category> customCategories = this.customCategories;
        hash = (hash + (customCategories == null ? 0 : customCategories.hashCode())) * 31;
        List<BookCategory> bookCategories = this.bookCategories;
        hash = (hash + (bookCategories != null ? bookCategories.hashCode() : 0)) * 31;
        // Offset is added last without a multiply, and Integer.hashCode returns the value itself,
        // so offset 2 adds exactly 2.
        return Integer.hashCode(this.offset) + hash;
    }

    @Override
    public final String toString() {
        // The printed label is SearchResultVM, followed by every field in declaration order.
        return "SearchResultVM(filter=" + this.filter + ", newspapers=" + this.newspapers + ", countries=" + this.countries + ", categories=" + this.categories + ", languages=" + this.languages + ", regions=" + this.regions + ", customCategories=" + this.customCategories + ", bookCategories=" + this.bookCategories + ", offset=" + this.offset + ")";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false.
        if (!(o instanceof SearchResult)) {
            return false;
        }
        SearchResult other = (SearchResult) o;
        if (!Intrinsics.areEqual(this.filter, other.filter)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newspapers, other.newspapers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countries, other.countries)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categories, other.categories)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.languages, other.languages)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.regions, other.regions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customCategories, other.customCategories)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookCategories, other.bookCategories)) {
            return false;
        }
        return this.offset == other.offset;
    }
}
