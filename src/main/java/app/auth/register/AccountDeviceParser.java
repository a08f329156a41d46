/*
 * Reacts to a SAX element start in one of two modes set by kind. Mode 0 appends a new
 * AccountDevice, built from the element's attributes, to a list. Any other kind gives a TextBlock
 * binder a fresh, empty block.
 */
package app.auth.register;

import android.sax.StartElementListener;

import account.AccountDevice;

import app.issue.TextBlock;

import java.util.List;
import java.util.Objects;

import org.xml.sax.Attributes;

public final class AccountDeviceParser implements StartElementListener {
    public final int kind;
    public final Object target;

    public AccountDeviceParser(Object target, int kind) {
        this.kind = kind; this.target = target;
    }

    @Override
    public void start(Attributes b) {
        switch (kind) {
            case 0:
                ((List<AccountDevice>)target).add(new AccountDevice(b.getValue("activation-number"), b.getValue("client-number"), b.getValue("client-name"), Integer.parseInt(b.getValue("last-active-at")), Integer.parseInt(b.getValue("created-at"))));
                break;
            default:
                TextBlock.ElementBinder elementBinder = (TextBlock.ElementBinder) target;
                Objects.requireNonNull(elementBinder);
                elementBinder.block = new TextBlock();
        }
    }
}
