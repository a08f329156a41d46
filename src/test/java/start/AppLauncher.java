package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentContainerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;

import app.content.NdRequest;
import config.AppConfiguration;
import contentserver.ServerRule;

/**
 * The README start command: runs the app on its host (Robolectric). The Application is the
 * manifest's (App); the content-server stand-in runs on localhost and the app is pointed at it
 * through its debug server setting; then Main starts from the manifest's launcher intent, the
 * splash and start-up tasks run (the main looper is idled), and the visible screen is printed
 * (view ids and texts) and drawn to target/start.png.
 *     mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class AppLauncher {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(AppConfiguration.appName, Context.MODE_PRIVATE).edit()
                .putBoolean("debug_mode", true).putString("debug_mode.server_mode", "localhost").commit();
        NdRequest.serverUrls.put("localhost", server.server.ndUrl());
        NdRequest.currentServerKey = "localhost";
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // The start-up runs on Rx io threads against the server stand-in; wait until the splash's router is empty.
        RouterFragment dialogs = ((FragmentContainerView) activity.findViewById(R.id.dialog_fragment_container)).getFragment();
        for (int i = 0; i < 150 && (i < 20 || dialogs.getBackStackSize() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A dialog (the consent, a new user's first gate) is a window of its own: printed and drawn over the screen, centred.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            print(window, "");
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
