/*
 * Click handler whose action depends on kind. Kind 0 creates a MyNewspapersRepository and fetches
 * the app container's data storage. Any other kind navigates a NavBarController to a
 * RouterFragment. target and router are untyped and cast per click, so callers must pass the types
 * that the chosen kind expects.
 */
package app.ralraro;

import android.view.View;

import app.content.MyNewspapersRepository;
import app.di2.AppContainer;
import app.navigation.NavBarController;

import com.evsanor.pressreader.android.core.RouterFragment;

public final class RouterClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object router;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    new MyNewspapersRepository();
                    AppContainer.getInstance().getDataStorage();
                    // This branch always ends in a NullPointerException
                    throw null;
                }
            default:
                {
                    // The casts run on each click, not at construction, so a wrong type only fails
                    // when the view is tapped.
                    NavBarController controller = (NavBarController) target;
                    RouterFragment routerFragment = (RouterFragment) router;
                    controller.navigation.navigate(routerFragment);
                    return;
                }
        }
    }

    public RouterClickListener(Object target, Object router, int kind) {
        this.kind = kind;
        this.target = target;
        this.router = router;
    }
}
