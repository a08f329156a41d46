/*
 * Interface that adds observable FilterData to StateProvider's menu state. FilterData is an
 * immutable holder of categories, countries, languages, regions and top-level filters. It follows
 * Kotlin data-class rules: equals and hashCode use those five fields, and toString prints the same
 * five.
 */
package app.home2;

import androidx.lifecycle.LiveData;

import app.filters.FilterItem;

import catalog.Category;
import catalog.CategoryFilter;
import catalog.Country;
import app.catalog.HashUtils;

import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface FilterDataProvider extends StateProvider {

    public static final class FilterData {
        public final List<Category> categories;
        public final List<Country> countries;
        public final List<CategoryFilter> languages;
        public final RegionsInfo regions = null;
        public final List<FilterItem> topLevelFilters;
        /** The top-level filters under the name the hub's filter observer reads (SearchResultsObserver). */
        public final List<FilterItem> filter;

        /**
         * countries and languages must be non-null or the check throws; categories and
         * topLevelFilters are not checked.
         */
        public FilterData(List<Category> categories, List<Country> countries, List<CategoryFilter> languages, List<FilterItem> topLevelFilters) {
            Intrinsics.checkNotNullParameter(countries, "countries");
            Intrinsics.checkNotNullParameter(languages, "languages");
            this.categories = categories;
            this.countries = countries;
            this.languages = languages;
            this.topLevelFilters = topLevelFilters;
            // filter is the same list reference as topLevelFilters and is left out of equals,
            // hashCode and toString.
            this.filter = topLevelFilters;
        }

        @Override
        public int hashCode() {
            // Folds the fields in order: categories hash times 31 seeds the countries hash, which
            // in turn seeds the languages hash, each passed 31. Regions and topLevelFilters count
            // as 0 when null. Example: with languagesHash 5, regions null and topLevelFilters
            // null, the result is (5 + 0) * 31 + 0 = 155.
            int countriesHash = HashUtils.hashList(this.countries, this.categories.hashCode() * 31, 31);
            List<CategoryFilter> list = this.languages;
            int filtersHash = 0;
            int languagesHash = HashUtils.hashList(list, countriesHash, 31);
            RegionsInfo regionsInfo = this.regions;
            int regionsHash;
            if (regionsInfo == null) {
                regionsHash = 0;
            } else {
                regionsHash = regionsInfo.hashCode();
            }
            int result = (languagesHash + regionsHash) * 31;
            List<FilterItem> filters = this.topLevelFilters;
            if (filters != null) {
                filtersHash = filters.hashCode();
            }
            return result + filtersHash;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("FilterData(categories=");
            builder.append(this.categories);
            builder.append(", countries=");
            builder.append(this.countries);
            builder.append(", languages=");
            builder.append(this.languages);
            builder.append(", regions=");
            builder.append(this.regions);
            builder.append(", topLevelFilters=");
            return builder.append(this.topLevelFilters).append(')').toString();
        }

        @Override
        public boolean equals(Object obj) {
            // Compares the same five fields that hashCode uses, through Intrinsics.areEqual, which
            // treats two nulls as equal; an object of another class is never equal.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FilterData)) {
                return false;
            }
            FilterData filterData = (FilterData) obj;
            if (!Intrinsics.areEqual(this.categories, filterData.categories)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.countries, filterData.countries)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.languages, filterData.languages)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.regions, filterData.regions)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.topLevelFilters, filterData.topLevelFilters)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Exposed read-only; the implementing view model decides when values are posted.
     */
    LiveData<FilterData> getFilterData();
}
