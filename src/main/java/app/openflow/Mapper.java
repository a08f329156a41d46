/*
 * Two shared mappers chosen by kind. Kind 0 reduces an item-and-license pair to a new
 * LicenseWithMessage with the same license and a null message. Any other kind turns a URL string
 * into an open-URL link action.
 */
package app.openflow;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import app.links.LinkResolver;

public final class Mapper implements Function {
    public static final Mapper PLAN_MAPPER = new Mapper(0);
    public static final Mapper URL_MAPPER = new Mapper(1);
    public final int kind;

    public Mapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                OpenBookHelper.BookItemLicense itemLicense = (OpenBookHelper.BookItemLicense) obj;
                Intrinsics.checkNotNullParameter(itemLicense, "it");
                return new OpenBookHelper.LicenseWithMessage(itemLicense.licenseWithMessage.license, null);
            }
            default: {
                String url = (String) obj;
                Intrinsics.checkNotNullParameter(url, "url");
                return new LinkResolver.Action.OpenUrl(url);
            }
        }
    }
}
