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
		// Only element 0 is used; an empty list throws IndexOutOfBoundsException.
		String str = (String) ((ArrayList) purchaseHistoryRecord.a()).get(0);
		JSONObject jSONObject = purchaseHistoryRecord.c;
		// "token" is preferred, falling back to "purchaseToken" and then to an empty string; a
		// missing purchaseTime becomes 0.
		return "<purchase><product-id>" + ((Object) str) + "</product-id><token>" + ((Object) jSONObject.optString("token", jSONObject.optString("purchaseToken"))) + "</token><purchase-time>" + purchaseHistoryRecord.c.optLong("purchaseTime") + "</purchase-time></purchase>";
	}
}
