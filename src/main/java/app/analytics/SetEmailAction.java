/*
 * Deferred action that, when invoked, copies the UserInfo email onto the Appboy user and returns
 * Unit.
 */
package app.analytics;

import com.appboy.AppboyUser;
import com.evsanor.pressreader.android.view.model.UserInfo;

public final class SetEmailAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final AppboyUser user;
    public final UserInfo info;

    public SetEmailAction(AppboyUser user, UserInfo info) {
        super(0);
        this.user = user;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        // The email is read when invoke runs, not when the action is built.
        this.user.setEmail(this.info.email);
        return kotlin.Unit.INSTANCE;
    }
}
