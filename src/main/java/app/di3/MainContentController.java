package app.di3;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.core.RouterFragment;

import java.lang.ref.WeakReference;

import ui.transitions.FragmentFactory;

/**
 * Pushes screens onto the main content (the primary router of the last resumed activity) and
 * pops back to its first screen.
 */
public final class MainContentController {
    public static final MainContentController INSTANCE = new MainContentController();

    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    /** Called when an activity resumes: its router becomes the main content. */
    public static void setActivity(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    private RouterFragment router() {
        Activity activity = resumed.get();
        return activity == null ? null : FragmentFactory.getRouterFragment(activity);
    }

    public void pushContent(Fragment fragment) {
        RouterFragment router = router();
        if (router != null) {
            router.addFragment(fragment);
        }
    }

    public void popToHome() {
        RouterFragment router = router();
        if (router != null) {
            router.popToRoot();
        }
    }
}
