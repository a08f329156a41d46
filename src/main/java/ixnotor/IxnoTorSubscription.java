/*
 * Immutable value holding one subscription's numeric id and its service name, cid, title, country
 * and language strings. equals, hashCode and toString all cover the same six fields, so two
 * instances with equal values behave as the same key in maps and sets.
 */
package ixnotor;

import kotlin.jvm.internal.Intrinsics;

import text.StringBuilders;

public final class IxnoTorSubscription {

    public final long id;

    public final String serviceName;

    public final String cid;

    public final String title;

    public final String country;

    public final String language;

    /**
     * Each string argument is passed to Intrinsics.checkNotNullParameter with its parameter name before any field is assigned.
     */
    public IxnoTorSubscription(long id, String serviceName, String cid, String title, String country, String language) {
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(language, "language");
        this.id = id;
        this.serviceName = serviceName;
        this.cid = cid;
        this.title = title;
        this.country = country;
        this.language = language;
    }

    /**
     * Folds the fields in declaration order as h = h * 31 + field, starting from
     * Long.hashCode(id), with int overflow wrapping. Example: for id 1, Long.hashCode gives 1, so
     * the first step is 31 + serviceName.hashCode(). The constructor's null checks mean no string
     * hashCode call meets a null.
     */
    @Override
    public int hashCode() {
        return this.language.hashCode() + (this.country.hashCode() + (this.title.hashCode() + (this.cid.hashCode() + (this.serviceName.hashCode() + Long.hashCode(this.id) * 31) * 31) * 31) * 31) * 31;
    }

    /**
     * Produces IxnoTorSubscription(id=..., serviceName=..., cid=..., title=..., country=...,
     * language=...) with the raw values; the language and the closing parenthesis go through
     * StringBuilders.appendAndBuild.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("IxnoTorSubscription(id=");
        builder.append(this.id);
        builder.append(", serviceName=");
        builder.append(this.serviceName);
        builder.append(", cid=");
        builder.append(this.cid);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", language=");
        return StringBuilders.appendAndBuild(builder, this.language, ')');
    }

    /**
     * Compares id first, then each string with Intrinsics.areEqual; null or an object of another
     * class is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IxnoTorSubscription)) {
            return false;
        }
        IxnoTorSubscription ixnoTorSubscription = (IxnoTorSubscription) obj;
        if (this.id != ixnoTorSubscription.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceName, ixnoTorSubscription.serviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cid, ixnoTorSubscription.cid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, ixnoTorSubscription.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.country, ixnoTorSubscription.country)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, ixnoTorSubscription.language)) {
            return false;
        }
        return true;
    }
}
