/*
 * Immutable result of an issue access check that records whether access is granted and which
 * in-app products it carries. A helper lists those products' ids, and equality, hash and text are
 * built from both fields.
 */
package issueaccess;


import app.util.CollectionUtils;

import com.evsanor.pressreader.android.iap.IapProduct;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class IssueAccessStatus {
    public final boolean isAccessGranted;
    public final List<IapProduct> iapProducts;

    public IssueAccessStatus(boolean isAccessGranted, List<IapProduct> iapProducts) {
        this.isAccessGranted = isAccessGranted;
        this.iapProducts = iapProducts;
    }

    public final List<String> getProductIds() {
        Iterable products = this.iapProducts;
        // Initial capacity comes from CollectionUtils.sizeOrDefault with 10 as its fallback; ids
        // keep the product list's order, one per product, duplicates included.
        ArrayList<String> productIds = new ArrayList<>(CollectionUtils.sizeOrDefault(products, 10));
        for (IapProduct product : (Iterable<IapProduct>) products) {
            productIds.add(product.productId);
        }
        return productIds;
    }

    @Override
    public final String toString() {
        return new StringBuilder("IssueAccessStatus(isAccessGranted=").append(isAccessGranted)
                .append(", iapProducts=").append(iapProducts).append(')').toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IssueAccessStatus)) {
            return false;
        }
        IssueAccessStatus that = (IssueAccessStatus) o;
        if (isAccessGranted != that.isAccessGranted) {
            return false;
        }
        if (!Intrinsics.areEqual(iapProducts, that.iapProducts)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int granted = isAccessGranted ? 1 : 0;
        // granted is 0 or 1, so this term is 31 when access is granted and 0 otherwise; a list
        // hash of 7 gives 38 or 7.
        int grantedHash = (granted != 0 ? 1 : granted) * 31;
        return iapProducts.hashCode() + grantedHash;
    }
}
