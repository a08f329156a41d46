package com.evsanor.pressreader.android.mylibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import app.core.Period;

/**
 * What is needed to find and open one issue: the publication's cid and the issue date, plus the
 * service, page and article to open it at. Two infos are equal when cid and issue date are.
 */
public class NewspaperInfo implements Parcelable, app.core.IssueInfo {
    public String cid;
    public Date issueDate;
    public String serviceName;
    public String title;
    public String articleId;
    public String path;
    public int pageNumber;
    public Period periodicity;
    /** The title's region (the order screen passes its publication's). */
    public String region;

    public static NewspaperInfo create(String cid, Date issueDate) {
        NewspaperInfo info = new NewspaperInfo();
        info.cid = cid;
        info.issueDate = issueDate;
        return info;
    }

    public static NewspaperInfo fromCid(String cid, String serviceName) {
        NewspaperInfo info = create(cid, null);
        info.serviceName = serviceName;
        return info;
    }

    /** An issue id starts with the cid (4 characters) and the date as yyyyMMdd (as app.issue.Issue reads it). */
    public static NewspaperInfo fromIssueId(String issueId) {
        if (issueId == null || issueId.length() < 4) {
            return create(null, null);
        }
        Date date = null;
        if (issueId.length() >= 12) {
            try {
                date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(issueId.substring(4, 12));
            } catch (ParseException e) {
                // no date in the id
            }
        }
        return create(issueId.substring(0, 4), date);
    }

    public static final Creator<NewspaperInfo> CREATOR = new Creator<NewspaperInfo>() {
        @Override
        public NewspaperInfo createFromParcel(Parcel in) {
            NewspaperInfo info = new NewspaperInfo();
            info.cid = in.readString();
            long issueDate = in.readLong();
            info.issueDate = issueDate == Long.MIN_VALUE ? null : new Date(issueDate);
            info.serviceName = in.readString();
            info.title = in.readString();
            info.articleId = in.readString();
            info.path = in.readString();
            info.pageNumber = in.readInt();
            info.region = in.readString();
            info.periodicity = (Period) in.readSerializable();
            return info;
        }

        @Override
        public NewspaperInfo[] newArray(int size) {
            return new NewspaperInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeLong(issueDate == null ? Long.MIN_VALUE : issueDate.getTime());
        dest.writeString(serviceName);
        dest.writeString(title);
        dest.writeString(articleId);
        dest.writeString(path);
        dest.writeInt(pageNumber);
        dest.writeString(region);
        dest.writeSerializable(periodicity);
    }

    /** The publication's id (its cid). */
    public String getPublicationId() {
        return cid;
    }

    /** The issue within the publication: its date. */
    public Date getIssueId() {
        return issueDate;
    }

    @Override
    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    /** The issue date under the name the details screens give it (one value: issueDate). */
    public Date getDate() {
        return issueDate;
    }

    public void setDate(Date date) {
        this.issueDate = date;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof NewspaperInfo)) {
            return false;
        }
        NewspaperInfo info = (NewspaperInfo) other;
        return Objects.equals(cid, info.cid) && Objects.equals(issueDate, info.issueDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cid, issueDate);
    }

    /** The title cid in no particular service (the current one). */
    public static NewspaperInfo fromCid(String cid) {
        return fromCid(cid, null);
    }

    /** The service's name under the order screen's name. */
    public String getService() {
        return serviceName;
    }

    public void setService(String serviceName) {
        this.serviceName = serviceName;
    }
}
