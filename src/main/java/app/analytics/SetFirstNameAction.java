/*
 * Deferred action that, when invoked, copies the UserInfo first name onto the Appboy user and
 * returns Unit.
 */
package app.analytics;

import com.appboy.AppboyUser;
import com.evsanor.pressreader.android.view.model.UserInfo;

public final class SetFirstNameAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final AppboyUser user;
    public final UserInfo info;

    public SetFirstNameAction(AppboyUser user, UserInfo info) {
        super(0);
        this.user = user;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        // The name is read at invoke time, not at construction.
        this.user.setFirstName(this.info.firstName);
        return kotlin.Unit.INSTANCE;
    }
}
