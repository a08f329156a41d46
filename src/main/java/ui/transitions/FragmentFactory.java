package ui.transitions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * The app's navigation controller: opens the screens on the activity's routers and builds the
 * intents of the other activities. The static helpers find the activity, its RouterHost and its
 * routers from any context.
 */
public class FragmentFactory {

    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;
    public static final Companion instance = Companion;
    public static final Companion hostLookup = Companion;

    public final Context context;

    public FragmentFactory(Context context) {
        this.context = context;
    }

    // ---- outside the app -------------------------------------------------------------------------------

    /** Opens the URL outside the app. Does nothing without a context or a URL. */
    /** The intent that opens the app's start screen (Main), as the launcher does. */
    public Intent homeIntent() {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public void openUrl(Context context, String url) {
        if (context == null || url == null || url.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openPage(Context context, String url) {
        openUrl(context, url);
    }

    // ---- finding the activity and its routers --------------------------------------------------

    /** The activity behind the context, or null. */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static Activity activityOf(Context context) {
        return getActivity(context);
    }

    public static Activity activityFromContext(Context context) {
        return getActivity(context);
    }

    public static Activity from(Context context) {
        return getActivity(context);
    }

    public static Activity create(Context context) {
        return getActivity(context);
    }

    public static Activity get(Context context) {
        return getActivity(context);
    }

    public static Activity requireActivity(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            throw new IllegalStateException("No activity for " + context);
        }
        return activity;
    }

    public static RouterHost getRouterHost(Context context) {
        Activity activity = getActivity(context);
        return activity instanceof RouterHost ? (RouterHost) activity : null;
    }

    public static RouterHost getHost(Context context) {
        return getRouterHost(context);
    }

    public static RouterHost findHost(Context context) {
        return getRouterHost(context);
    }

    /** The activity's dialog router, where screens opened over the current one go. */
    public static RouterFragment getRouterFragment(Context context) {
        RouterHost host = getRouterHost(context);
        return host != null ? host.getPrimaryFragment() : null;
    }

    public static RouterFragment routerFragment(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment routerOf(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment getRouter(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment getContainer(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment getRouterTarget(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment createRouterFragment(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment createPublicationFragment(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment createIssueFragment(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment createHotspotMap(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment createSignUp(Context context) {
        return getRouterFragment(context);
    }

    /** The router shown on top: the dialog router while it holds a screen, else the main router. */
    public static RouterFragment getTopRouterFragment(Context context) {
        RouterHost host = getRouterHost(context);
        return host != null ? host.getCurrentRouterFragment() : null;
    }

    /** The static helpers as an object, the way Kotlin callers reach them. */
    public static final class Companion {
        public Activity getActivity(Context context) {
            return FragmentFactory.getActivity(context);
        }

        public Activity findActivity(Context context) {
            return FragmentFactory.getActivity(context);
        }

        public Activity activityFromContext(Context context) {
            return FragmentFactory.getActivity(context);
        }

        public Activity create(Context context) {
            return FragmentFactory.getActivity(context);
        }

        public Activity get(Context context) {
            return FragmentFactory.getActivity(context);
        }

        public RouterHost getRouterHost(Context context) {
            return FragmentFactory.getRouterHost(context);
        }

        public RouterHost findHost(Context context) {
            return FragmentFactory.getRouterHost(context);
        }

        public RouterFragment getRouterFragment(Context context) {
            return FragmentFactory.getRouterFragment(context);
        }
    }
}
