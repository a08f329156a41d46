package com.evsanor.pressreader.android.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The server's answer to an issue order: the order's title and issue (cid, date), the answer's
 * values (result, price, ...), the issues offered and the store products that sell them. It travels
 * to the payment screens as the "get_issues_result" argument.
 */
public class GetIssuesResponse implements Parcelable {
    public Service service;
    public String cid;
    public String title;
    public Date issueDate;
    public String subscriptionCode;
    public HashMap<String, String> data = new HashMap<>();
    /** The answer's values; the same map as data. */
    public HashMap<String, String> params = data;
    public List<Object> issues = new ArrayList<>();
    public List<Object> filters = new ArrayList<>();
    public int totalCount;
    public boolean purchased;
    public boolean skipDownload;
    public boolean includeSupplements;
    public boolean openAfterPurchase;
    public boolean isFree;
    public boolean freeAccess;
    public List<IapProduct> iapProducts = new ArrayList<>();

    public GetIssuesResponse() {
    }

    /** The order's issue is bought (a new order found after a restore is active). */
    public boolean isActive() {
        return purchased;
    }

    public String getCid() {
        return cid;
    }

    public String getIssueCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public Date getDate() {
        return issueDate;
    }

    /** The store products of the order; the same list as iapProducts. */
    public List<IapProduct> getProducts() {
        return iapProducts;
    }

    public void setIssues(List<?> issues) {
        this.issues = new ArrayList<>(issues);
    }

    public void setFilters(List<?> filters) {
        this.filters = new ArrayList<>(filters);
    }

    protected GetIssuesResponse(Parcel in) {
        service = in.readParcelable(Service.class.getClassLoader());
        cid = in.readString();
        title = in.readString();
        long date = in.readLong();
        issueDate = date == -1 ? null : new Date(date);
        subscriptionCode = in.readString();
        data = (HashMap<String, String>) in.readSerializable();
        params = data;
        totalCount = in.readInt();
        purchased = in.readInt() != 0;
        skipDownload = in.readInt() != 0;
        includeSupplements = in.readInt() != 0;
        openAfterPurchase = in.readInt() != 0;
        isFree = in.readInt() != 0;
        freeAccess = isFree;
        in.readList(issues, getClass().getClassLoader());
        in.readList(filters, getClass().getClassLoader());
        iapProducts = (ArrayList<IapProduct>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(service, flags);
        dest.writeString(cid);
        dest.writeString(title);
        dest.writeLong(issueDate == null ? -1 : issueDate.getTime());
        dest.writeString(subscriptionCode);
        dest.writeSerializable(data);
        dest.writeInt(totalCount);
        dest.writeInt(purchased ? 1 : 0);
        dest.writeInt(skipDownload ? 1 : 0);
        dest.writeInt(includeSupplements ? 1 : 0);
        dest.writeInt(openAfterPurchase ? 1 : 0);
        dest.writeInt(isFree ? 1 : 0);
        dest.writeList(issues);
        dest.writeList(filters);
        dest.writeSerializable(new ArrayList<>(iapProducts));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetIssuesResponse> CREATOR = new Creator<GetIssuesResponse>() {
        @Override
        public GetIssuesResponse createFromParcel(Parcel in) {
            return new GetIssuesResponse(in);
        }

        @Override
        public GetIssuesResponse[] newArray(int size) {
            return new GetIssuesResponse[size];
        }
    };

    /** The store's details (price, title) of the order's products, by product id. */
    public java.util.Map skuDetails;

    public void setSkuDetails(java.util.Map skuDetails) {
        this.skuDetails = skuDetails;
    }
}
