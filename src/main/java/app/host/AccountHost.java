/*
 * Callback surface an account screen exposes: its context, session clearing, user info, reload and
 * refresh hooks.
 */
package app.host;

import android.content.Context;

import com.evsanor.pressreader.android.view.model.UserInfo;

public interface AccountHost {
    Context getContext();

    void clearSession();

    void setUserInfo(UserInfo userInfo);

    void reload();

    void onRefresh();
}
