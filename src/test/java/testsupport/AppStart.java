package testsupport;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentContainerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;

import app.content.NdRequest;
import app.ixdadex.ArticleFragment;
import app.ui.callbacks.CampaignGiftHolder;
import app.ui3.AuthorizationFragment;
import config.AppConfiguration;
import contentserver.ContentServer;

/**
 * Starts the app the way a user does (App, then the launcher's Main) against the content-server stand-in,
 * taps past the start gates (consent, login splash) and waits until the first screen is on the main router.
 * Job tests start here and then drive the screens.
 */
public final class AppStart {
    public final ActivityController<Main> controller;
    public final Main main;

    private AppStart(ActivityController<Main> controller) {
        this.controller = controller;
        this.main = controller.get();
    }

    public static AppStart launch(ContentServer server) throws InterruptedException {
        AppStart start = open(server);
        start.passGates();
        return start;
    }

    /**
     * Goes past the start gates as a new user does, by taps on what is shown: OK on the consent dialog, the start
     * screen's Sign in, then Back on the sign-in screen (the first screen is built under it). Returns when the
     * start-up closed the splash and the first screen is on the main router.
     */
    public void passGates() throws InterruptedException {
        for (int step = 0; step < 5; step++) {
            // A tap's screens are committed on the main looper: run it before reading the screens again.
            idle();
            waitUntil(() -> firstScreenShown() || gate() != null);
            android.view.View gate = gate();
            if (gate == null) {
                break;
            } else if (gate == main.getWindow().getDecorView()) {
                main.onBackPressed();
            } else {
                gate.performClick();
            }
        }
        waitUntil(this::firstScreenShown);
        if (!firstScreenShown()) {
            throw new AssertionError("the start-up did not close the splash and show the first screen");
        }
    }

    /** A new user's first gate: OK on the consent dialog; waits until the start screen shows its Sign in and Sign up. */
    public CampaignGiftHolder acceptConsent() throws InterruptedException {
        waitUntil(() -> gate() != null);
        android.view.View ok = gate();
        if (ok == null || ok.getId() != R.id.consent_dialog_ok) throw new AssertionError("no consent dialog at the start");
        ok.performClick();
        waitUntil(() -> gate() != null && gate().getId() == R.id.startup_sign_in);
        if (!(dialogs().getTopFragment() instanceof CampaignGiftHolder)) throw new AssertionError("no start screen after the consent");
        return (CampaignGiftHolder) dialogs().getTopFragment();
    }

    private boolean firstScreenShown() {
        return router().getBackStackSize() > 0 && dialogs().getBackStackSize() == 0;
    }

    /** The start gate's view a user taps now (the window itself for the Back key), or null while none is shown. */
    private android.view.View gate() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.View ok = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.consent_dialog_ok) : null;
        if (ok != null && ok.isShown()) return ok;
        androidx.fragment.app.Fragment top = dialogs().getTopFragment();
        android.view.View view = top == null || !top.isResumed() ? null : top.getView();
        if (top instanceof CampaignGiftHolder && view != null && view.findViewById(R.id.startup_sign_in).isShown()) return view.findViewById(R.id.startup_sign_in);
        if (top instanceof AuthorizationFragment && view != null && view.isShown() && router().getBackStackSize() > 0) return main.getWindow().getDecorView();
        return null;
    }

    /** Starts the app as launch does on a device whose location the system reports at latitude, longitude. */
    public static AppStart launchAt(ContentServer server, double latitude, double longitude) throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location location = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        return launch(server);
    }

    /** Points the app at the server and starts the launcher's Main, without waiting: the splash is still up. */
    public static AppStart open(ContentServer server) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(AppConfiguration.appName, Context.MODE_PRIVATE).edit()
                .putBoolean("debug_mode", true).putString("debug_mode.server_mode", "localhost").commit();
        NdRequest.serverUrls.put("localhost", server.ndUrl());
        NdRequest.currentServerKey = "localhost";
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return new AppStart(Robolectric.buildActivity(Main.class, launch).setup());
    }

    /**
     * Opens an article through the app's article link (Main.handleDeepLink loads it with articles/GetItems and opens
     * it in the article pager) and waits until the pager has bound it and shows its title.
     */
    public ArticleFragment openArticle(String articleId) throws InterruptedException {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kioskoymas://article?article_id=" + articleId)));
        waitUntil(() -> articleTitle().length() > 0);
        return (ArticleFragment) router().getTopFragment();
    }

    /** The title that the article pager on top shows; empty while none is bound. */
    private String articleTitle() {
        if (!(router().getTopFragment() instanceof ArticleFragment) || !((ArticleFragment) router().getTopFragment()).getHasLoaded()) {
            return "";
        }
        android.view.View view = router().getTopFragment().getView();
        android.widget.TextView title = view == null ? null : view.findViewById(R.id.title);
        return title == null ? "" : title.getText().toString();
    }

    public RouterFragment router() {
        return ((FragmentContainerView) main.findViewById(R.id.fragment_container_view)).getFragment();
    }

    public RouterFragment dialogs() {
        return ((FragmentContainerView) main.findViewById(R.id.dialog_fragment_container)).getFragment();
    }

    /** Runs the main looper (Rx io work comes back through it) until the condition holds, up to 60 s. */
    public void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(100);
        }
        idle();
    }

    /** The toolbar's navigation button (the button that draws its navigation icon), or null. */
    public static android.view.View navigationButton(androidx.appcompat.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            android.view.View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton && toolbar.getNavigationIcon() != null
                    && ((android.widget.ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) return child;
        }
        return null;
    }

    /** The texts of the visible text views under root, in layout order. */
    public static java.util.List<String> texts(android.view.View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(android.view.View view, java.util.List<String> out) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Pulls a SwipeRefreshLayout down as a finger does (down, moves, up), then ends its spinner's
     * animation, which Robolectric draws no frames for; the layout then calls its refresh listener.
     */
    public void pull(android.view.View swipe) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 20; i++) {
            swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, 810, 0));
        for (int i = 0; i < ((android.view.ViewGroup) swipe).getChildCount(); i++) {
            android.view.View spinner = ((android.view.ViewGroup) swipe).getChildAt(i);
            android.view.animation.Animation animation = spinner.getAnimation();
            if (animation != null) {
                animation.getTransformation(t, new android.view.animation.Transformation());
                animation.getTransformation(t + animation.getDuration() + 1000, new android.view.animation.Transformation());
                java.lang.reflect.Method end = android.view.View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(spinner);
            }
        }
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
