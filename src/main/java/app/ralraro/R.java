/*
 * The resource ids of the reading module (app.ralraro) that the order screen reads: the module's
 * generated R is not in the tree, so each id is the app's own resource of that name.
 */
package app.ralraro;

public final class R {
    public static final class id {
        public static final int order_cb_include_supplements = com.evsanor.kioskoymas.android.hc.R.id.order_cb_include_supplements;
        public static final int order_cb_subscribe_splitter = com.evsanor.kioskoymas.android.hc.R.id.order_cb_subscribe_splitter;
        public static final int service_spinner_splitter = com.evsanor.kioskoymas.android.hc.R.id.service_spinner_splitter;
        public static final int checkboxes_listen = com.evsanor.kioskoymas.android.hc.R.id.checkboxes_listen;
        public static final int see_all_payment_options = com.evsanor.kioskoymas.android.hc.R.id.see_all_payment_options;
        public static final int payment_options_loader = com.evsanor.kioskoymas.android.hc.R.id.payment_options_loader;
    }
}
