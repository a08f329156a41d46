/*
 * Carries a content id, issue date and version data, and can be passed between Android components
 * as a Parcelable. Equality and the hash use only contentId and date, so instances that differ
 * only in versions or flags count as equal.
 */
package com.evsanor.pressreader.android.core.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import catalog.Publication;

import java.util.Date;
import java.util.Objects;

public class IssueDateInfo implements Parcelable {
    public String contentId;
    public Date date;
    public int issueVersion;
    /** The issue's flags (the order screen copies them onto its title copy). */
    public int issueFlags;
    public String expungeVersion;

    public IssueDateInfo() {}

    public IssueDateInfo(Date date) {
        this.date = date;
    }

    /**
     * Copies only the date and the two versions from the publication; contentId and issueFlags
     * keep their defaults.
     */
    public IssueDateInfo(Publication publication) {
        this.date = publication.issueDate;
        this.issueVersion = publication.issueVersion;
        this.expungeVersion = publication.expungeVersion;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IssueDateInfo that = (IssueDateInfo) o;
        if (!Objects.equals(this.contentId, that.contentId)) return false;
        return Objects.equals(this.date, that.date);
    }

    @Override
    public final int hashCode() {
        int result = contentId != null ? contentId.hashCode() : 0;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        // The date is written as a Serializable, so null is allowed.
        dest.writeSerializable(date);
        dest.writeInt(issueVersion);
        dest.writeInt(issueFlags);
        dest.writeString(expungeVersion);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so a change to one method
     * needs the same change in the other.
     */
    public IssueDateInfo(Parcel in) {
        contentId = in.readString();
        date = (Date) in.readSerializable();
        issueVersion = in.readInt();
        issueFlags = in.readInt();
        expungeVersion = in.readString();
    }

    public static final Creator<IssueDateInfo> CREATOR = new Creator<IssueDateInfo>() {
        public IssueDateInfo createFromParcel(Parcel source) {
            return new IssueDateInfo(source);
        }

        public IssueDateInfo[] newArray(int size) {
            return new IssueDateInfo[size];
        }
    };
}
