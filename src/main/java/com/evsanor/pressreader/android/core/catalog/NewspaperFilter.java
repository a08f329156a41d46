/*
 * A mutable, parcelable description of one catalog list query together with its display settings.
 * The constructor and the sort setters funnel through setSort, so sort, sortType and sortOrder
 * change together. The constructor and setServices keep services non-null, which getService and
 * getServiceIds rely on. equals and hashCode use only a subset of the fields and compare services
 * by their ids, so filters holding different Service objects for the same ids are equal.
 * writeToParcel and CREATOR must write and read the same fields in the same order. clone gives the
 * copy its own lists, so the copy can be narrowed without touching the original.
 */
package com.evsanor.pressreader.android.core.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.Period;

import catalog.Category;
import catalog.CategoryFilter;
import catalog.Country;
import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * What a catalog list shows: which publications (mode, kind, services, cids, category, country,
 * language, region, search text) and in which order (sort). Equal filters select the same list,
 * so a filter is a cache key. sortType and sortOrder always hold sort.
 */
public final class NewspaperFilter implements Parcelable, Cloneable {

    public enum Mode {
        All, Favorites, Featured, FeaturedByHotSpot, Downloaded, Recently, LatestIssueDates, Free
    }

    public enum SortType {
        Rate, Title, Date, Order, FeaturedOrder, FeaturedByHotSpotOrder
    }

    /** Narrows a books filter to a shelf, a category, a language or a range of years. */
    /** The sort values under the name the list menus and view models use (Sort.Title ...). */
    public static final class Sort {
        /**
         * Each alias is the very same enum constant, so a filter built with Sort.Title passes the
         * identity check on sort in equals against one built with SortType.Title.
         */
        public static final SortType Rate = SortType.Rate;
        public static final SortType Title = SortType.Title;
        public static final SortType Date = SortType.Date;
        public static final SortType Order = SortType.Order;
        public static final SortType FeaturedOrder = SortType.FeaturedOrder;
        public static final SortType FeaturedByHotSpotOrder = SortType.FeaturedByHotSpotOrder;

        private Sort() {
        }
    }

    /** The same sort values under the name the sort popup uses (SortOrder.Rate ...). */
    public static final class SortOrder {
        /**
         * Only the four plain sorts appear here; the featured orders are reached through Sort or
         * SortType.
         */
        public static final SortType Rate = SortType.Rate;
        public static final SortType Title = SortType.Title;
        public static final SortType Date = SortType.Date;
        public static final SortType Order = SortType.Order;

        private SortOrder() {
        }
    }

    /**
     * Part of NewspaperFilter equality and written to the parcel with writeValue, which stores it
     * through Java serialization, so its fields must stay Serializable.
     */
    public static final class BookFilter implements Serializable {
        public enum Type {
            FEATURED, NEWS_RELEASES, JUST_ADDED, ALL
        }

        public final Type type;
        public String categoryId;
        public String languageId;
        public Integer yearFrom;
        public Integer yearTo;

        public BookFilter(Type type) {
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            // No same-instance shortcut is needed, because every field is compared null-safely;
            // the two Integer years are compared by value, so a null year only equals null.
            if (!(o instanceof BookFilter)) return false;
            BookFilter other = (BookFilter) o;
            return type == other.type && Objects.equals(categoryId, other.categoryId)
                    && Objects.equals(languageId, other.languageId) && Objects.equals(yearFrom, other.yearFrom)
                    && Objects.equals(yearTo, other.yearTo);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, categoryId, languageId, yearFrom, yearTo);
        }
    }

    public Mode mode;
    public String title;
    public SortType sort;
    public SortType sortType;
    public SortType sortOrder;
    public Publication.PublicationKind kind;
    public String cid;
    /** With cid: the title's supplements too (parent_cid = cid). */
    public boolean loadSupplements;
    public boolean includeFeatured;
    public boolean onlyLatest;
    public List<String> cids;
    /**
     * Starts empty rather than null, so getService and getServiceIds work on a filter whose
     * services were never set; empty means all services.
     */
    public List<Service> services = new ArrayList<>();

    public String id;
    public String key;
    public String name;
    public String parentName;
    public String slug;
    public String label;
    public String serviceName;
    public String catalogName;
    public String typeKey;
    public String source;
    public String query;
    public String latestIssuesCid;
    public String collectionId;
    public boolean isPreset;
    public boolean isSystem;
    public boolean isAll;
    public boolean isBuiltIn;
    public boolean compact;
    public boolean limited;
    public boolean loadAll;
    public boolean onlyMain;
    public boolean onlyMainCategories;
    public boolean applyCidFilter;
    public boolean useCidFilter;
    public boolean searchScope;
    public List<String> columns;
    public List<String> featuredCids;
    public List newspapers;
    public BookFilter bookFilter;
    public Category category;
    public Category author;
    public Category region;
    public Country country;
    public CategoryFilter language;
    public Publication supplementsOf;
    public Publication regionalEditionsOf;
    public Period period;

    public NewspaperFilter(Mode mode) {
        // Defaults to an empty title, Rate sort, no kind, no cid and no services; passing null
        // services keeps the empty list from the field initializer.
        this(mode, "", SortType.Rate, null, null, false, false, null, null, 0);
    }

    /** The last argument is unused; it is the defaults mask of the callers' compiled form. */
    public NewspaperFilter(Mode mode, String title, SortType sort, Publication.PublicationKind kind, String cid,
                           boolean includeFeatured, boolean onlyLatest, List<String> cids, List<Service> services, int mask) {
        this.mode = mode;
        this.title = title;
        this.kind = kind;
        this.cid = cid;
        this.includeFeatured = includeFeatured;
        this.onlyLatest = onlyLatest;
        this.cids = cids;
        // A non-null list is kept by reference, so later changes the caller makes to it show in
        // this filter and in its equality.
        if (services != null) {
            this.services = services;
        }
        // Runs last so all three sort fields hold the constructor's sort.
        setSort(sort);
    }

    public final void setSort(SortType sort) {
        this.sort = sort;
        this.sortType = sort;
        this.sortOrder = sort;
    }

    /**
     * Routed through setSort, so setting sortType also rewrites sort and sortOrder; likewise for
     * setSortOrder.
     */
    public final void setSortType(SortType sort) {
        setSort(sort);
    }

    public final void setSortOrder(SortType sort) {
        setSort(sort);
    }

    public final void setService(Service service) {
        // Wraps the service in a new mutable ArrayList, so callers may add to it later; null gives
        // an empty list, meaning all services.
        this.services = service != null ? new ArrayList<>(Collections.singletonList(service)) : new ArrayList<>();
    }

    public final void setServices(List<Service> services) {
        // A non-null list is stored by reference and not copied, unlike setSelectedCids.
        this.services = services != null ? services : new ArrayList<>();
    }

    /** The one service this filter reads from (the first of services), null for all services. */
    public final Service getService() {
        // With services [A, B] this returns A; B is still counted by getServiceIds and equals.
        return services.isEmpty() ? null : services.get(0);
    }

    /** The ids of the services this filter reads from; none means all services. */
    public final List<Long> getServiceIds() {
        // equals and hashCode use these ids, so services are compared by id and not by object; the
        // list order matters, so [1, 2] differs from [2, 1].
        List<Long> ids = new ArrayList<>();
        for (Service service : services) {
            ids.add(service.getServiceId());
        }
        return ids;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDisplayName(String title) {
        this.title = title;
    }

    /**
     * Writes title as well, so a later setTitle or setDisplayName overrides the name that is shown
     * but leaves name as it was.
     */
    public final void setName(String name) {
        this.name = name;
        this.title = name;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setSearchScope(boolean searchScope) {
        this.searchScope = searchScope;
    }

    public final void setPublicationKind(Publication.PublicationKind kind) {
        this.kind = kind;
    }

    public final void setSelectedCids(Collection<String> cids) {
        // Copies the collection, so changes the caller makes afterwards do not reach the filter;
        // null clears the selection rather than making it empty.
        this.cids = cids != null ? new ArrayList<>(cids) : null;
    }

    public final void setOnlyMain(boolean onlyMain) {
        this.onlyMain = onlyMain;
    }

    public final void setOnlyMainCategories(boolean onlyMainCategories) {
        this.onlyMainCategories = onlyMainCategories;
    }

    public final void setPeriod(Period period) {
        this.period = period;
    }

    /** The publication kind under the name the list screens use (Kotlin `filter.type`). */
    public final Publication.PublicationKind getType() {
        return kind;
    }

    public final void setType(Publication.PublicationKind kind) {
        this.kind = kind;
    }

    /** The stored filter items (the filter settings) last applied by setItems. */
    public List<app.filters.FilterItem> items = new ArrayList<>();

    public final List<app.filters.FilterItem> getItems() {
        return items;
    }

    /**
     * Applies stored filter items: each item's own filter narrows this one by what it sets (kind,
     * country, language, category, region); items without a filter are kept but change nothing.
     */
    public final void setItems(List<app.filters.FilterItem> filterItems) {
        // The items are copied into a fresh list, so the caller's list can change afterwards; null
        // gives an empty list.
        this.items = filterItems != null ? new ArrayList<>(filterItems) : new ArrayList<>();
        for (app.filters.FilterItem item : this.items) {
            NewspaperFilter f = item.filter;
            // Skips an item with no filter, and an item holding this very filter, since copying
            // its own fields would change nothing.
            if (f == null || f == this) continue;
            // Only non-null values override, so an item never clears a field, and later items win:
            // items with kinds X then Y leave kind Y.
            if (f.kind != null) kind = f.kind;
            if (f.country != null) country = f.country;
            if (f.language != null) language = f.language;
            if (f.category != null) category = f.category;
            if (f.region != null) region = f.region;
        }
    }

    public final String getSearchText() {
        return query;
    }

    public final void setSearchText(String query) {
        this.query = query;
    }

    public final String getCid() {
        return cid;
    }

    public final void setCid(String cid) {
        this.cid = cid;
    }

    public final Category getCategory() {
        return category;
    }

    public final void setCategory(Category category) {
        this.category = category;
    }

    /** The selected categories (the filter holds at most one); empty when none is selected. */
    public final List<Category> getCategories() {
        // Returns an immutable list, so callers cannot add a second category through it.
        return category != null ? Collections.singletonList(category) : Collections.<Category>emptyList();
    }

    /** The selected countries (the filter holds at most one); empty when none is selected. */
    public final List<Country> getCountries() {
        return country != null ? Collections.singletonList(country) : Collections.<Country>emptyList();
    }

    /** A book filter's subcategory (its category id), or null when none is chosen. */
    public final String getSubCategory() {
        return bookFilter != null ? bookFilter.categoryId : null;
    }

    public final Category getRegion() {
        return region;
    }

    public final void setRegion(Category region) {
        this.region = region;
    }

    public final Country getCountry() {
        return country;
    }

    public final void setCountry(Country country) {
        this.country = country;
    }

    public final CategoryFilter getLanguage() {
        return language;
    }

    public final void setLanguage(CategoryFilter language) {
        this.language = language;
    }

    @Override
    public NewspaperFilter clone() {
        try {
            // super.clone copies fields shallowly; the lists below are copied, while category,
            // country, language, bookFilter, items and the other objects stay shared with the
            // original.
            NewspaperFilter copy = (NewspaperFilter) super.clone();
            copy.services = new ArrayList<>(services);
            copy.cids = cids != null ? new ArrayList<>(cids) : null;
            copy.columns = columns != null ? new ArrayList<>(columns) : null;
            copy.featuredCids = featuredCids != null ? new ArrayList<>(featuredCids) : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewspaperFilter)) return false;
        NewspaperFilter other = (NewspaperFilter) o;
        // sortType and sortOrder are left out because they always equal sort; id, the is-flags,
        // columns, period and items are not part of equality either. supplementsOf and
        // regionalEditionsOf are compared by identity, not by equals.
        return mode == other.mode && sort == other.sort && kind == other.kind
                && loadSupplements == other.loadSupplements
                && includeFeatured == other.includeFeatured && onlyLatest == other.onlyLatest
                && onlyMain == other.onlyMain && loadAll == other.loadAll
                && Objects.equals(title, other.title) && Objects.equals(key, other.key)
                && Objects.equals(cid, other.cid) && Objects.equals(cids, other.cids)
                && Objects.equals(getServiceIds(), other.getServiceIds()) && Objects.equals(query, other.query)
                && Objects.equals(category, other.category) && Objects.equals(region, other.region)
                && Objects.equals(country, other.country) && Objects.equals(language, other.language)
                && Objects.equals(bookFilter, other.bookFilter) && Objects.equals(featuredCids, other.featuredCids)
                && Objects.equals(latestIssuesCid, other.latestIssuesCid) && supplementsOf == other.supplementsOf
                && regionalEditionsOf == other.regionalEditionsOf;
    }

    @Override
    public int hashCode() {
        // Every field hashed here is also compared in equals, so equal filters get equal hashes;
        // the fields compared but not hashed only make some collisions more likely.
        return Objects.hash(mode, sort, kind, title, key, cid, cids, getServiceIds(), query, category, region,
                country, language, bookFilter, featuredCids, latestIssuesCid);
    }

    @Override
    public String toString() {
        return "NewspaperFilter(mode=" + mode + ", title=" + title + ", sort=" + sort + ", kind=" + kind + ", key=" + key + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Category, region and the parent publications are not written; they stay in memory only. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of the writes below is the contract with CREATOR; adding a field means writing
        // and reading it at the same position. Enums and lists go through writeValue, which
        // accepts null.
        dest.writeValue(mode);
        dest.writeString(title);
        dest.writeValue(sort);
        dest.writeValue(kind);
        dest.writeString(cid);
        dest.writeInt(includeFeatured ? 1 : 0);
        dest.writeInt(onlyLatest ? 1 : 0);
        dest.writeValue(cids);
        // Read back with createTypedArrayList(Service.CREATOR); an empty list comes back empty,
        // never null.
        dest.writeTypedList(services);
        dest.writeString(id);
        dest.writeString(key);
        dest.writeString(query);
        dest.writeValue(country);
        dest.writeValue(language);
        dest.writeValue(bookFilter);
        dest.writeValue(columns);
        // Packs seven flags into one int; isPreset and onlyMain, for example, give 1 | 16 = 17.
        dest.writeInt((isPreset ? 1 : 0) | (isSystem ? 2 : 0) | (isAll ? 4 : 0) | (isBuiltIn ? 8 : 0) | (onlyMain ? 16 : 0)
                | (loadAll ? 32 : 0) | (loadSupplements ? 64 : 0));
        dest.writeString(latestIssuesCid);
        dest.writeValue(featuredCids);
    }

    public static final Creator<NewspaperFilter> CREATOR = new Creator<NewspaperFilter>() {
        @Override
        @SuppressWarnings("unchecked")
        public NewspaperFilter createFromParcel(Parcel in) {
            ClassLoader loader = NewspaperFilter.class.getClassLoader();
            // Java evaluates the arguments left to right, so the reads follow the write order:
            // mode, title, sort, kind, cid, the two booleans, cids and services. sortType and
            // sortOrder are not in the parcel; the constructor's setSort restores them.
            NewspaperFilter filter = new NewspaperFilter((Mode) in.readValue(loader), in.readString(),
                    (SortType) in.readValue(loader), (Publication.PublicationKind) in.readValue(loader), in.readString(),
                    in.readInt() != 0, in.readInt() != 0, (List<String>) in.readValue(loader),
                    in.createTypedArrayList(Service.CREATOR), 0);
            // The fields that are not written, such as name, source, searchScope, period and
            // items, come back at their defaults, and the category and region fields come back
            // null.
            filter.id = in.readString();
            filter.key = in.readString();
            filter.query = in.readString();
            filter.country = (Country) in.readValue(loader);
            filter.language = (CategoryFilter) in.readValue(loader);
            filter.bookFilter = (BookFilter) in.readValue(loader);
            filter.columns = (List<String>) in.readValue(loader);
            // Unpacks the mask written by writeToParcel; 17 sets isPreset and onlyMain and clears
            // the rest.
            int bits = in.readInt();
            filter.isPreset = (bits & 1) != 0;
            filter.isSystem = (bits & 2) != 0;
            filter.isAll = (bits & 4) != 0;
            filter.isBuiltIn = (bits & 8) != 0;
            filter.onlyMain = (bits & 16) != 0;
            filter.loadAll = (bits & 32) != 0;
            filter.loadSupplements = (bits & 64) != 0;
            filter.latestIssuesCid = in.readString();
            filter.featuredCids = (List<String>) in.readValue(loader);
            return filter;
        }

        @Override
        public NewspaperFilter[] newArray(int size) {
            return new NewspaperFilter[size];
        }
    };

    /** The kinds of title shown, as a list (the order screen's recent newspapers): the first is the filter's kind. */
    public java.util.List<Publication.PublicationKind> getPublicationTypes() {
        // Holds at most one kind: empty when kind is null, else a one-item immutable list.
        return kind == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(kind);
    }

    public void setPublicationTypes(java.util.List<Publication.PublicationKind> kinds) {
        // Keeps only the first kind, so [A, B] sets kind A; null or an empty list clears kind.
        setPublicationKind(kinds == null || kinds.isEmpty() ? null : kinds.get(0));
    }
}
