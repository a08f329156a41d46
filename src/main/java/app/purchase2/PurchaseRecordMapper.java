/*
 * Turns a purchase history record into the same purchase XML fragment that InAppPurchaseRequests
 * builds, with product-id, token and purchase time.
 */
package app.purchase2;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class PurchaseRecordMapper extends Lambda implements Function1 {
	public static final PurchaseRecordMapper INSTANCE = new PurchaseRecordMapper();

	public PurchaseRecordMapper() {
		super(1);
	}

	@Override
	public final Object invoke(Object obj) {
		PurchaseHistoryRecord purchaseHistoryRecord = (PurchaseHistoryRecord) obj;
		// Unlike submitPurchase, this makes no empty-SKU check: a record without SKUs throws
		// IndexOutOfBoundsException here.
		String str = purchaseHistoryRecord.getSkus().get(0);
		return "<purchase><product-id>" + ((Object) str) + "</product-id><token>" + ((Object) purchaseHistoryRecord.getPurchaseToken()) + "</token><purchase-time>" + purchaseHistoryRecord.getPurchaseTime() + "</purchase-time></purchase>";
	}
}
