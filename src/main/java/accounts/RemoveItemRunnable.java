/*
 * Action that removes one product from the fragment's products and then redraws the fragment
 * content.
 */
package accounts;

import products.Product;

public final class RemoveItemRunnable implements io.reactivex.functions.Action {
    public final AccountDetailsFragment fragment;
    public final Product item;

    @Override
    public final void run() {
        AccountDetailsFragment accountDetailsFragment = this.fragment;
        Product product = this.item;
        accountDetailsFragment.products.remove(product);
        // Runs even when the product was not in products, so the content is refreshed either way.
        accountDetailsFragment.updateContent();
    }

    public RemoveItemRunnable(AccountDetailsFragment accountDetailsFragment, Product product) {
        this.fragment = accountDetailsFragment;
        this.item = product;
    }
}
