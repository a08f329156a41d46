package app.payment2;

import android.view.View;
import com.evsanor.pressreader.android.iap.IapProduct;

/** Kind 0: a store product's row of the payment options buys the product. */
public final class ProductClickListener implements View.OnClickListener {
    public final PaymentOptionsFragment fragment;
    public final IapProduct product;
    public final int kind;

    public ProductClickListener(PaymentOptionsFragment fragment, IapProduct product, int kind) {
        this.fragment = fragment;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.purchase(product);
    }
}
