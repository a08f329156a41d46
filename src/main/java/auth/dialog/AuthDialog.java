/*
 * Shows a web sign-in flow in a dialog and turns the page's navigation into callbacks. The
 * constructor appends a returnUrl that points at the app:auth_finish marker. onCreate builds the
 * WebView with AuthWebViewClient, DialogChromeClient and the JsBridge script interface, and keeps
 * the window hidden behind a progress dialog until a page finishes loading. AuthWebViewClient
 * intercepts the marker URLs, reports onSuccess or onError on the AuthCallback, sets finished and
 * dismisses. Script calls from JsBridge that touch views are posted to the handler, so they run on
 * the thread that built the dialog.
 */
package auth.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsanor.kioskoymas.android.hc.R;

import app.deeplink.DeepLinkHandler;
import app.di2.AppContainer;
import app.di4.DaggerAppComponent;
import app.homefeed.FeedActionHandler;
import app.core.NetworkUtils;
import app.rx.ErrorHandlers;
import app.seltanix.scroll.SwitchRunnable;

import settings.SettingsHelper;

import device.DeviceUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.util.StringUtils;

import dates.DateFormats;

import logging.Logger2;

import parsing.JsonParser2;

import app.di3.Component;

public final class AuthDialog extends Dialog {
    public static final int NO_ERROR;
    public final AuthCallback listener;
    public DeepLinkHandler linkService;
    public ProgressDialog progressDialog;
    /**
     * Run from shouldOverrideUrlLoading each time a requested URL contains watchUrl; both must be
     * non-null, and the load still goes ahead.
     */
    public Runnable urlCallback;
    public String watchUrl;
    public WebView webView;
    public AuthWebViewClient webClient;
    /**
     * Created in the constructor, so posted tasks run on the looper of the thread that constructed
     * the dialog.
     */
    public Handler handler;
    /**
     * Set to false by dismiss, so page events that arrive afterwards no longer show or hide the
     * progress dialog.
     */
    public boolean showProgress;
    public SettingsHelper lock;
    public String url;
    /**
     * Set once the flow reaches a marker URL; DialogChromeClient reads it so it does not report a
     * cancel after a result.
     */
    public boolean finished;

    public AuthDialog(Context context, String url, AuthCallback listener) {
        super(context, R.style.Theme_Pressreader_Light_Dialog_NoActionBar);
        this.handler = new Handler();
        this.showProgress = true;
        this.lock = new SettingsHelper();
        this.url = url;
        this.listener = listener;
        this.webClient = new AuthWebViewClient();
        if(!this.url.contains("app:auth_finish")) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.url);
            builder.append((this.url.contains("?") ? "&" : "?"));
            builder.append("returnUrl=");
            builder.append(URLEncoder.encode("app:auth_finish"));
            this.url = builder.toString();
        }

        // The deep-link handler is read from the app-wide Dagger component held by
        // ComponentHolder.
        DaggerAppComponent component = (DaggerAppComponent) Component.ComponentHolder.INSTANCE.getComponent();
        this.linkService = component.deepLinkHandlerProvider.get();
    }

    @Override
    public final void dismiss() {
        // Cleared first so that the about:blank load below does not bring the progress dialog back
        // through onPageStarted.
        this.showProgress = false;
        // Relies on onCreate having created webView. Loading about:blank drops the sign-in page,
        // and removing session cookies keeps a later dialog from reusing this session; a failure
        // there is only logged so that the dialog still closes.
        this.webView.stopLoading();
        this.webView.loadUrl("about:blank");
        try {
            CookieManager.getInstance().removeSessionCookie();
        }
        catch(Exception ex) {
            Logger2.error(ex);
        }

        super.dismiss();
    }

    @Override
    public final void onBackPressed() {
        try {
            // Back steps through the page history first and closes the dialog only when there is
            // none; any exception falls back to closing.
            if(this.webView.canGoBack()) {
                this.webView.goBack();
            }
            else {
                super.onBackPressed();
            }
        }
        catch(Exception ex) {
            Logger2.error(ex);
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelling the progress dialog reaches AuthCallback.onCancel through
        // DialogCancelListener.
        this.progressDialog = AppContainer.getInstance().getSyncService().createProgressDialog(this.getContext(), this.getContext().getString(R.string.dlg_processing), false, new DialogCancelListener(this));
        if(this.getWindow() != null) {
            // The dialog stays invisible until AuthWebViewClient.onPageFinished shows it, so only
            // the progress dialog is seen while the first page loads.
            this.getWindow().getDecorView().setVisibility(View.GONE);
        }

        Window window = this.getWindow();
        if(window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.pr_oauth_dialog, null);
        // The close button goes through dismiss, so session cookies are cleared on this path too.
        root.findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());
        this.webView = (WebView) root.findViewById(R.id.web_view);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setWebViewClient(this.webClient);
        this.webView.setWebChromeClient(new DialogChromeClient(this));
        // JavaScript must be enabled for the page to call JsBridge, which is exposed to it as
        // nativeAppBridge.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.addJavascriptInterface(new JsBridge(), "nativeAppBridge");
        this.webView.loadUrl(this.url);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height following the
        // content.
        this.addContentView(root, new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    public final void onStop() {
        // The progress dialog is a window of its own, so it is closed explicitly when this dialog
        // stops.
        this.progressDialog.dismiss();
        super.onStop();
    }

    static {
        NO_ERROR = 0;
    }

    public final class JsBridge {
        // Gives the posted tasks access to the enclosing dialog.
        public final AuthDialog owner = AuthDialog.this;
        /** The same dialog under the name the deep-link callback reads. */
        public final AuthDialog dialog = AuthDialog.this;
        /**
         * A value the page may store with setAuthState and read back with getAuthState for as long
         * as this bridge lives; it is null until set.
         */
        public String authState = null;

        @SuppressLint(value={"CheckResult"})
        public final void handleUrl(String url) {
            // Resolves the link through the deep-link handler; failures go to
            // ErrorHandlers.INSTANCE.
            AuthDialog.this.linkService.resolveDeepLink(Uri.parse(url)).subscribe(new FeedActionHandler(this, 10), ErrorHandlers.INSTANCE);
        }

        @JavascriptInterface
        public void closeWindow() {
            this.closeWindow(null);
        }

        @JavascriptInterface
        public void closeWindow(String reqState) {
            // A non-empty state hands off to SwitchRunnable; a null or empty state just dismisses
            // the dialog.
            if(!TextUtils.isEmpty(reqState)) {
                AuthDialog.this.handler.post(new SwitchRunnable(this, reqState, 2));
            }
            else {
                AuthDialog owner = AuthDialog.this;
                owner.handler.post(owner::dismiss);
            }
        }

        @JavascriptInterface
        public Integer bridgeVer() {
            // A fixed value reported to the page as the bridge version.
            return 2;
        }

        @JavascriptInterface
        public String getAuthState() {
            return this.authState;
        }

        @JavascriptInterface
        public void setAuthState(String state) {
            this.authState = state;
        }

        @JavascriptInterface
        public String codeVer() {
            // Reports the app version from the shared app info.
            return AppContainer
                    .getInstance()
                    .appInfo.version;
        }

        @JavascriptInterface
        public void openAppView(String view) {
            this.openAppView(view, null);
        }

        @JavascriptInterface
        public void openAppView(String target, String url) {
            // A non-empty url is resolved as a deep link; otherwise the target names the view to open.
            AuthDialog.this.handler.post(new OpenViewTask(this, url, target));
        }

        @JavascriptInterface
        public void openUrlInExternalBrowser(String url) {
            // Posted to handler like the other calls that change the UI; see OpenUrlTask.
            AuthDialog.this.handler.post(new OpenUrlTask(this, url));
        }
    }

    /**
     * Results of one sign-in flow. onSuccess receives null for app:close-webview, and a Bundle of
     * the query parameters for app:auth_finish without error_code.
     */
    public interface AuthCallback {
        void onError(String message);

        void onSuccess(Bundle result);

        void onFinish();

        void onCancel();
    }

    public final class AuthWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String message = "onPageFinished: " + url;
            Logger2.Tree logger = Logger2.LOG;
            logger.tag("PDAuthorization");
            logger.debug(message);
            // Runs after each load that onPageStarted covered with the progress dialog. It hides
            // the progress dialog and reveals the dialog window; on phones it also sets width and
            // height to -1 (MATCH_PARENT) so the dialog fills the screen. After dismiss,
            // showProgress is false and nothing here runs.
            if(AuthDialog.this.progressDialog.isShowing()) {
                AuthDialog owner = AuthDialog.this;
                if(owner.showProgress) {
                    owner.progressDialog.dismiss();
                    Dialog dialog = AuthDialog.this;
                    if(dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
                    }
                    if(!DeviceUtils.isTablet()) {
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        Window window = dialog.getWindow();
                        if(window != null) {
                            params.copyFrom(window.getAttributes());
                            params.width = -1;
                            params.height = -1;
                            window.setAttributes(params);
                        }
                    }
                }
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            String message = "onPageStarted: " + url;
            Logger2.Tree logger = Logger2.LOG;
            logger.tag("PDAuthorization");
            logger.debug(message);
            super.onPageStarted(view, url, favicon);
            // The progress dialog covers every page load until dismiss clears showProgress.
            if(AuthDialog.this.showProgress) {
                AuthDialog.this.progressDialog.show();
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String logMessage = "onReceivedError: " + failingUrl;
            Logger2.Tree logger = Logger2.LOG;
            logger.tag("PDAuthorization");
            logger.debug(logMessage);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // For example, an offline device, or a description such as
            // net::ERR_INTERNET_DISCONNECTED (matched case-insensitively), yields the localized
            // connection error; otherwise the WebView's own description is passed on.
            String message = !NetworkUtils.isConnected() || !TextUtils.isEmpty(description) && description.toLowerCase().contains("INTERNET_DISCONNECTED".toLowerCase()) ? AppContainer.getInstance().appContext.getString(R.string.error_connection) : description;
            // onError is reported before dismiss, and finished stays false.
            AuthDialog.this.listener.onError(message);
            AuthDialog.this.dismiss();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            int errorCode;
            String message = "shouldOverrideUrlLoading: " + url;
            Logger2.Tree logger = Logger2.LOG;
            logger.tag("PDAuthorization");
            logger.debug(message);

            // On tablets, the WebView height is set from densityDpi when loading this host: at 320
            // dpi, 500 / (320 / 160) = 250 pixels.
            if(StringUtils.contains(url, "sso.campus.example", false) && DeviceUtils.isTablet()) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                Context context = view.getContext();
                layoutParams.height = (int) (500 / (context.getResources().getDisplayMetrics().densityDpi / 160f));
                view.requestLayout();
            }

            // The watch callback runs before the marker checks and does not stop the load.
            if((AuthDialog.this.watchUrl != null) && (AuthDialog.this.urlCallback != null) && url.contains(AuthDialog.this.watchUrl)) {
                AuthDialog.this.urlCallback.run();
            }

            // close-webview ends the flow with onSuccess(null). Returning true keeps the WebView
            // from loading the marker, and finished is set before dismiss so that
            // DialogChromeClient does not also report a cancel.
            if(url.contains("app:close-webview")) {
                AuthDialog.this.finished = true;
                AuthDialog.this.listener.onSuccess(null);
                AuthDialog.this.dismiss();
                return true;
            }

            int noError = NO_ERROR;
            if(url.contains("app:auth_finish")) {
                // The marker URL's query is parsed into a map. If error_code is present the flow
                // fails; otherwise every parameter is copied into the success Bundle.
                HashMap<String, String> params = (HashMap<String, String>) JsonParser2.parseQuery(url);
                if(params.containsKey("error_code")) {
                    // The error code picks the localized message, and 500 is the fallback passed
                    // to the parser. A code without its own case, such as 3, gets the generic
                    // unexpected-error text.
                    errorCode = DateFormats.parseInt(params.get("error_code"), 500);
                    switch(errorCode) {
                        case 500: {
                            AuthDialog.this.listener.onError(AppContainer.getInstance().appContext.getString(R.string.error_externalauth_500));
                            break;
                        }
                        case 2: {
                            AuthDialog.this.listener.onError(AppContainer.getInstance().appContext.getString(R.string.error_account_is_used_for_singin));
                            break;
                        }
                        default: {
                            AuthDialog.this.listener.onError(AppContainer.getInstance().appContext.getString(R.string.error_unexpected_error));
                            break;
                        }
                        case 4: {
                            AuthDialog.this.listener.onError(AppContainer.getInstance().appContext.getString(R.string.error_user_name_in_use));
                            break;
                        }
                        case 1: {
                            AuthDialog.this.listener.onError(AppContainer.getInstance().appContext.getString(R.string.error_access_token_expired));
                            break;
                        }
                        case 6: {
                            AuthDialog.this.listener.onError(AppContainer.getInstance().appContext.getString(R.string.error_linked_to_another_account));
                            break;
                        }
                        case 5: {
                            AuthDialog.this.listener.onError(AppContainer.getInstance().appContext.getString(R.string.error_access_token_from_diff_account));
                            break;
                        }
                    }
                }
                else {
                    Bundle bundle = new Bundle();
                    for(Map.Entry<String, String> entry: params.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }

                    AuthDialog.this.listener.onSuccess(bundle);
                }

                // Both outcomes end the flow: finished is set and the dialog is dismissed, with
                // true returned so that the marker URL never loads.
                AuthDialog.this.finished = true;
                AuthDialog.this.dismiss();
                return true;
            }

            // All other URLs load normally in the WebView.
            return false;
        }

        AuthWebViewClient() {
            super();
        }
    }

}
