package billing;

import com.android.billingclient.api.Purchase;
import io.reactivex.Single;
import java.util.List;

/** Asks the store which of the given purchase tokens it still holds as bought. */
public interface BillingChecker {
    Single<List<Purchase>> check(List<String> purchaseTokens);
}
