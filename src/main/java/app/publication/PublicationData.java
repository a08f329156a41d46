/*
 * Holds the data behind one publication hub: its filter, newspaper and issue lists, a map of
 * latest issues, a thumbnail, and the article and collection rows. The constructor picks defaults
 * from a bit mask, and copyFrom lets one instance take over another's state. Equality, hashing and
 * toString cover only the six header fields, not cid or the rows.
 */
package app.publication;


import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import catalog.FilterFactory;

import checks.Checks;

import collections.EmptyLists;

import java.util.HashMap;
import java.util.List;

/**
 * The fields are public and mutable, and copyFrom overwrites all of them in place.
 */
public final class PublicationData {

    public boolean isSingleTitle;
    public String thumbnailUrl;
    /**
     * Set to FilterFactory.createAllFilter() when mask bit 4 is set.
     */
    public NewspaperFilter filter;
    public List<HubItem.Newspaper> newspapers;
    public List<HubItem.Newspaper> issues;
    /**
     * Starts as a new empty map when mask bit 32 is set.
     */
    public HashMap<String, List<HubItem.Newspaper>> latestIssues;
    /** The publication the data was built for (the hub's current cid). */
    public String cid;

    public static final Companion Companion = new Companion();

    /**
     * One shared instance; since its fields and lists are mutable, a write through EMPTY is seen
     * by every holder of it.
     */
    public static final PublicationData EMPTY = new PublicationData(
            null, null, null, null, 63
    );

    public PublicationData() {
        // Mask 63 sets every bit from 2 through 32, so every field takes its default and the
        // passed nulls are ignored.
        this(null, null, null, null, 63);
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public PublicationData(String thumbnailUrl, NewspaperFilter newspaperFilter, List newspapers, List issues, int defaultsMask) {
        HashMap<String, List<HubItem.Newspaper>> hashMap;
        // For mask 63 this gives a null thumbnail, the all filter, EmptyLists.items for both lists
        // and a new HashMap; the lowest bit, 1, is not read.
        String thumbnail = (defaultsMask & 2) != 0 ? null : thumbnailUrl;
        NewspaperFilter createAllFilter = (defaultsMask & 4) != 0 ? FilterFactory.createAllFilter() : newspaperFilter;
        List emptyList = (defaultsMask & 8) != 0 ? EmptyLists.items : newspapers;
        List emptyList2 = (defaultsMask & 16) != 0 ? EmptyLists.items : issues;
        if ((defaultsMask & 32) != 0) {
            hashMap = new HashMap<>();
        } else {
            hashMap = null;
        }
        Checks.checkParameter(createAllFilter, "filter");
        Checks.checkParameter(emptyList, "newspapers");
        Checks.checkParameter(emptyList2, "issues");
        Checks.checkParameter(hashMap, "latestIssues");
        // A new object starts as not single-title, with cid null and empty row lists.
        this.isSingleTitle = false;
        this.thumbnailUrl = thumbnail;
        this.filter = createAllFilter;
        this.newspapers = emptyList;
        this.issues = emptyList2;
        this.latestIssues = hashMap;
    }

    /**
     * This copies references, except that the article and collection rows are copied into this
     * object's own lists, so afterwards both objects share the same newspaper lists, map and
     * filter.
     */
    public final void copyFrom(PublicationData publicationData) {
        Checks.checkParameter(publicationData, "data");
        // Returning early matters: with the same object, clearing articles would empty the list
        // about to be copied from.
        if (publicationData == this) {
            return;
        }
        this.cid = publicationData.cid;
        this.articles.clear();
        this.articles.addAll(publicationData.articles);
        this.collections.clear();
        this.collections.addAll(publicationData.collections);
        this.isSingleTitle = publicationData.isSingleTitle;
        this.thumbnailUrl = publicationData.thumbnailUrl;
        this.filter = publicationData.filter;
        this.newspapers = publicationData.newspapers;
        this.issues = publicationData.issues;
        this.latestIssues = publicationData.latestIssues;
    }

    public static final class Companion {
    }

    @Override
    public final int hashCode() {
        int i;
        boolean z = this.isSingleTitle;
        // true adds 1 and false adds 0 before the first multiply by 31, and a null thumbnail adds
        // 0.
        int i2 = (z ? 1 : 0) * 31;
        String str = this.thumbnailUrl;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        int i3 = (i2 + i) * 31;
        // Each later field's hash is added and the sum multiplied by 31, in the same field order
        // that equals compares.
        int i4 = (this.filter.hashCode() + i3) * 31;
        int i5 = (this.newspapers.hashCode() + i4) * 31;
        int i6 = (this.issues.hashCode() + i5) * 31;
        return this.latestIssues.hashCode() + i6;
    }

    @Override
    public final String toString() {
        StringBuilder d2 = new StringBuilder("PublicationData(isSingleTitle=");
        d2.append(this.isSingleTitle);
        d2.append(", thumbnailUrl=");
        d2.append(this.thumbnailUrl);
        d2.append(", filter=");
        d2.append(this.filter);
        d2.append(", newspapers=");
        d2.append(this.newspapers);
        d2.append(", issues=");
        d2.append(this.issues);
        d2.append(", latestIssues=");
        d2.append(this.latestIssues);
        d2.append(')');
        return d2.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PublicationData)) {
            return false;
        }
        PublicationData publicationData = (PublicationData) obj;
        // The boolean is compared directly; the other five fields go through Checks.areEqual, and
        // cid, articles and collections are not compared.
        if (this.isSingleTitle != publicationData.isSingleTitle) {
            return false;
        }
        if (!Checks.areEqual(this.thumbnailUrl, publicationData.thumbnailUrl)) {
            return false;
        }
        if (!Checks.areEqual(this.filter, publicationData.filter)) {
            return false;
        }
        if (!Checks.areEqual(this.newspapers, publicationData.newspapers)) {
            return false;
        }
        if (!Checks.areEqual(this.issues, publicationData.issues)) {
            return false;
        }
        if (!Checks.areEqual(this.latestIssues, publicationData.latestIssues)) {
            return false;
        }
        return true;
    }

    /** The hub's article and collection rows; the hub is empty only when these and newspapers are. */
    public final List<Object> articles = new java.util.ArrayList<>();
    /**
     * Both row lists are final and made with the object, so copyFrom refills them in place and a
     * caller holding one sees the new rows.
     */
    public final List<Object> collections = new java.util.ArrayList<>();

    /** The newspapers under the name the home screen reads them by. */
    public final List<HubItem.Newspaper> getItems() {
        // Returns the newspapers list itself, not a copy.
        return this.newspapers;
    }
}
