/*
 * Shows a translucent dialog that wraps a WebView running a local HTML page, and drives that page
 * by posting calls on its TextViewAPI object to the main thread. The page calls back through a
 * bridge registered as "jwindow". Its commands arrive in JsBridge.call, which dispatches on "cmd"
 * and posts most UI work to the main handler. Presenter requests such as messages, sharing,
 * context menus and advanced search wait until pageReady is true, retrying every 250 ms behind a
 * progress dialog. pageReady is set only by setOnlineState, once its offline branch or its
 * background task ends. The service field is re-chosen each time reader settings emit.
 */
package ui.textview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.ActionRunnable;
import app.callbacks.ViewRunnable;
import app.translation.Urls;
import app.share.ShareHelper;
import app.openflow.ReaderDismissListener;
import app.issue.Article;
import app.download.Issue;
import app.di2.AppContainer;
import app.core.NetworkUtils;
import app.core.TaskExecutor;
import app.core.ReachabilityMonitor;
import app.content.HomefeedApi;
import app.article.media.ArticleJson;
import app.library2.ClientConfigRepository;
import app.seltanix.scroll.SwitchRunnable;
import app.search4.SearchQuery;
import catalog.CategoryFilter;
import catalog.Publication;
import textview.presenter.TextViewPresenter;
import textview.presenter.ActionsConfig;
import model.PageSet;
import auth.dialog.AuthProvider;
import disposables.AuthResult;
import io.reactivex.disposables.CompositeDisposable;
import comments.Comment;
import app.media.ArticleLocation;
import logging.Logger2;
import parsing.JsonParser2;
import database.NewspaperProvider;
import settings.SettingsHelper;
import device.DeviceUtils;
import ui.transitions.FragmentFactory;
import web.JsRunnable;
import modal.ModalSetRunnable;
import modal.ModalResetRunnable;
import modal.AccountRunnable;
import audio.ListenRunnable;
import textflow.TextViewRunnable;
import bookmarks.BookmarkRunnable;

import com.google.gson.JsonElement;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.view.SearchView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextViewDialog extends Dialog implements ReachabilityMonitor.ServicesListener, TextViewPresenter
{
  public static final int DEFAULT_CODE = 0;

  public final ActionsConfig actionsConfig;
  public final CompositeDisposable disposables = new CompositeDisposable();
  public final Activity activity;
  public final WebView webView;
  /**
   * Set only when the page asks for external authentication; onActivityResult forwards every
   * result to it once it is non-null.
   */
  public ClientConfigRepository activityResultHandler;
  /**
   * Set through setFooter. dismiss calls its reset, and several bridge commands are dropped while
   * it is null.
   */
  public SettingsHelper listener;
  public final Issue issue;
  /**
   * Volatile because setOnlineState's background task writes it while the 250 ms retries read it
   * on the main thread.
   */
  public volatile boolean pageReady;
  public Service service;
  public ProgressDialog processingDialog;
  /**
   * Starts true before the first show; show clears it and dismiss sets it again. shareArticle and
   * showContextMenu check it before showing.
   */
  public boolean hidden = true;
  /**
   * Makes dismiss's page-side cleanup run once per show cycle; show clears it.
   */
  public boolean dismissed;
  public final FileChooserChromeClient chromeClient;
  public SearchView searchView;
  /**
   * Last article given to showContextMenu; it is null when the menu was opened without an article.
   */
  public Article contextMenuItem;
  public static int placeholder;
  /**
   * Query built by the latest showAdvancedSearch call.
   */
  public SearchQuery advSearch;

  @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
  public TextViewDialog(Activity activity, Issue issue, Service service)
  {
    // The translucent, title-less theme together with the transparent WebView lets the activity
    // underneath stay visible.
    super(activity, android.R.style.Theme_Translucent_NoTitleBar);

    this.issue = issue;
    this.service = service;
    this.activity = activity;
    actionsConfig = ActionsConfig.fromArticle(issue, service);

    webView = new WebView(activity);
    webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setContentView(webView);
    // Alpha byte 0x00 makes the page background fully transparent, whatever the RGB part.
    webView.setBackgroundColor(0x00FFFFFF);

    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setAllowFileAccess(true);
    settings.setAllowUniversalAccessFromFileURLs(true);

    // Page scripts reach the Java side through jwindow.call, and scripts this dialog injects call
    // jwindow.getResults and jwindow.share to hand page data back.
    webView.addJavascriptInterface(new JsBridge(), "jwindow");

    webView.setWebViewClient(new WebViewClient()
    {
      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
      {
        // Returning null lets the WebView load every request itself.
        return null;
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        // mailto links go to an ACTION_SENDTO intent. Returning true keeps the WebView from
        // navigating even when no app can handle the link and the exception is only logged.
        if (url.startsWith("mailto:"))
        {
          Intent intent = new Intent(
                  Intent.ACTION_SENDTO, Uri.parse(url));
          try
          {
            activity.startActivity(intent);
          }
          catch (ActivityNotFoundException ex)
          {
            Logger2.log(ex);
          }
          return true;
        }
        else
        {
          // Matches both http and https. The link opens only after the user confirms, with the yes
          // button's handler given the URL. Returning true leaves the popup page loaded.
          if (url.startsWith("http"))
          {
            if (activity != null)
            {
              AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
              builder.setTitle(R.string.app_name);
              String message = activity.getString(R.string.navigate_external_link, url);
              builder.setMessage(message);
              builder.setNegativeButton(R.string.btn_no, ReaderDismissListener.READER);
              builder.setPositiveButton(R.string.btn_yes, new AdBlockHolder(this, url));
              builder.show();
              return true;
            }
          }
        }

        // Other schemes, such as file:, fall through to the default handling.
        return super.shouldOverrideUrlLoading(view, url);
      }
    });

    // Kept in a field so onActivityResult can answer the pending filePathCallback of the page's
    // file chooser.
    this.chromeClient = new FileChooserChromeClient(activity);
    webView.setWebChromeClient(this.chromeClient);

    File file = new File(Urls.baseDir.getDirectory(), "popups.html");
    String path = file.getAbsolutePath();
    webView.loadUrl("file://" + (path.startsWith("/") ? "" : "/") + path + (path.endsWith("popups.html") ? "?systemName=Android" : ""));

    // Each emission of reader settings calls accept. The subscription lives in disposables, which
    // destroy clears.
    disposables.add(AppContainer.getInstance().getReaderSettings().subscribe(this));
  }

  @Override
  public void accept(List<? extends Service> o) throws Exception
  {
    List<Service> readerSettings = (List<Service>) o;
    List<Service> knownServices = AppContainer.getInstance().getDataStorage().getAllServices();
    if (!((ArrayList) knownServices).contains(service))
    {
      service = null;
    }
    // Captured after the removed-service check, so a dropped service that gets a replacement
    // counts as a change in the finally block.
    Service oldService = service;

    try
    {
      List<Service> settings = AppContainer.getInstance().getReaderSettings().getServices(false);
      List<Service> settings1 = (List<Service>) settings;
      if (((ArrayList) settings1).contains(service))
      {
        return;
      }

      Service readerService = AppContainer.getInstance().getDataStorage().getCurrentService();
      if (readerService != null)
      {
        service = readerService;
        return;
      }

      ArrayList<Service> allServices = new ArrayList<>(AppContainer.getInstance().getDataStorage().getAllServices());
      if (allServices.size() == 1)
      {
        service = (Service) allServices.get(0);
      }
      else if (((ArrayList) settings).size() > 0)
      {
        service = (Service) ((ArrayList) settings).get(0);
        return;
      }
    }
    finally
    {
      if (oldService != service && service != null)
      {
        runJavaScript(String.format("TextViewAPI.Parameters({ IsDeviceAccount:%s})", service.isDeviceAccount() ? "1" : "0"));
        setOnlineState(false);
      }
    }
  }

  @Override
  public void showMessage(final String message)
  {
    // Until the page is ready, this shows the progress dialog and calls itself again every 250 ms.
    // No call is lost, but it waits for as long as pageReady stays false.
    if (!pageReady)
    {
      showProgress();
      DeviceUtils.getMainHandler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          showMessage(message);
        }
      }, 250);

      return;
    }

    // Shows the dialog only when it is not already up and the activity is alive, and keeps the
    // WebView invisible.
    if (!isShowing() && !activity.isFinishing())
    {
      show();
      webView.setVisibility(View.INVISIBLE);
    }

    // Triggers a fresh online-state push before the page opens its dialog.
    setOnlineState(false);
    // JSONObject.quote turns the message into an escaped JavaScript string literal, so quotes in
    // it cannot break the script.
    runJavaScript("TextViewAPI.showInvalidSubscriptionDialog(" + JSONObject.quote(message) + ")");
  }

  @Override
  public void shareArticle(final Article article, final String highlight)
  {
    if (!pageReady)
    {
      showProgress();
      DeviceUtils.getMainHandler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          shareArticle(article, highlight);
        }
      }, 250);

      return;
    }

    // Unlike showMessage, this also requires hidden, so an open dialog is not shown again.
    if (hidden && !isShowing() && !activity.isFinishing())
    {
      show();
      webView.setVisibility(View.INVISIBLE);
    }

    setOnlineState(false);
    // Goes through the 500 ms delayed path, with the article serialized by ArticleJson as the
    // call's argument.
    runJavaScriptDelayed(String.format("TextViewAPI.ShowCommentInput(%s)", ArticleJson.toJson(article)));
    AppContainer.getInstance().trackerProvider.showComments(activity, article);
  }

  @Override
  public void destroy()
  {
    // Clearing disposables ends the settings subscription and any pending external-auth requests.
    // Each WebView teardown step has its own try, so a failure in one does not skip the others or
    // the dismiss.
    disposables.clear();
    try
    {
      webView.removeJavascriptInterface("jwindow");
    }
    catch (Throwable ex)
    {
      Logger2.log(ex);
    }
    try
    {
      webView.loadUrl("about:blank");
    }
    catch (Throwable ex)
    {
      Logger2.log(ex);
    }
    dismiss();
  }

  @Override
  public void dismiss()
  {
    // hidden is set on every dismiss, but HideAllDialogs and the listener reset run only on the
    // first dismiss after a show.
    super.dismiss();
    hidden = true;

    if (!dismissed)
    {
      dismissed = true;
      runJavaScript("TextViewAPI.HideAllDialogs()");
      if (listener != null)
      {
        listener.reset();
      }
    }
  }

  @Override
  public void show()
  {
    super.show();
    hidden = false;
    dismissed = false;
  }

  @Override
  public void attachView(View view)
  {
  }

  @Override
  public void showActionsFor(Article article, Comment comment)
  {
    // The comment's text becomes the highlight argument.
    shareArticle(article, comment.text);
  }

  @Override
  public void hideActions()
  {
  }

  @Override
  public void setFooter(SettingsHelper obj)
  {
    listener = obj;
  }

  @Override
  public ActionsConfig getActionsConfig()
  {
    return actionsConfig;
  }

  @Override
  public void showArticle(Article article, PageSet pageSet, int x, int y, int dir)
  {
    // the text view's menu is for an article: it shows with no location in the article
    showArticle(article, (ArticleLocation) null, x, y, dir);
  }

  /**
   * Passes articleMode false. The location travels with the article to showContextMenu.
   */
  public void showArticle(Article article, ArticleLocation location, int x, int y, int dir)
  {
    showContextMenu(article, location, false, x, y, dir);
  }

  @Override
  public void setActionsVisible(int x, int y, int animationType, boolean articleMode, boolean page, boolean zoomed)
  {
    // Opens the menu with no article and uses animationType as the direction. The page and zoomed
    // flags are not used.
    showContextMenu(null, null, articleMode, x, y, animationType);
  }

  @Override
  public void refreshActions()
  {
    // Re-sends the issue description and the actions config built in the constructor.
    sendInitIssue(actionsConfig);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The external-auth provider, once set, sees every result before the file-chooser and sign-in
    // handling below.
    if (activityResultHandler != null)
    {
      activityResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    // result of the web page's file chooser
    if (chromeClient != null && requestCode == 1985)
    {
      // On success with data, parseResult turns the intent into the chosen file URIs. The finally
      // block clears the callback even if delivery throws, so it is answered at most once here.
      if (resultCode == Activity.RESULT_OK)
      {
        if (data != null)
        {
          ValueCallback callback = chromeClient.filePathCallback;
          if (callback != null)
          {
            try
            {
              callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }
            catch (Exception ex)
            {
              Logger2.log(ex);
            }
            finally
            {
              chromeClient.filePathCallback = null;
            }
          }
        }
        else if (chromeClient.filePathCallback != null)
        {
          // A success without data still answers null, so the page's chooser request ends.
          chromeClient.filePathCallback.onReceiveValue(null);
          chromeClient.filePathCallback = null;
        }
      }
      else
      {
        // Any other result code, such as cancel, answers null for the same reason.
        ValueCallback callback = chromeClient.filePathCallback;
        if (callback != null)
        {
          callback.onReceiveValue(null);
          chromeClient.filePathCallback = null;
        }
      }
    }

    // sign-in screen was cancelled
    if (requestCode == 2008 && resultCode == Activity.RESULT_CANCELED)
    {
      runJavaScript("TextViewAPI.authCancelled()");
    }
  }

  public final void showProgress()
  {
    // Builds and shows the dialog only when none exists, so repeated 250 ms retries do not stack
    // dialogs. Cancelling it goes to ProcessingCancelListener with this dialog.
    if (processingDialog == null)
    {
      processingDialog = new ProgressDialog(activity);
      processingDialog.setMessage(AppContainer.getInstance().appContext.getResources().getString(R.string.dlg_processing));
      processingDialog.show();
      processingDialog.setOnCancelListener(new ProcessingCancelListener(this));
    }
  }

  public final void runJavaScriptDelayed(final String script)
  {
    if (activity.isFinishing())
    {
      return;
    }

    // Skipped when the activity is finishing; otherwise an ActionRunnable carrying the script is
    // posted 500 ms later, whereas runJavaScript posts at once.
    DeviceUtils.getMainHandler().postDelayed(new ActionRunnable(this, script, 1), 500);
  }

  public final void runJavaScript(final String script)
  {
    // Callable from any thread, since the script only runs inside the JsRunnable posted to the
    // main handler. Scripts sent while the activity is finishing are dropped.
    if (activity.isFinishing())
    {
      return;
    }
    // only the called function is logged, its arguments may carry the auth ticket
    int argsStart = script.indexOf('(');
    Logger2.instance.setTag(TextViewDialog.class.getSimpleName());
    // For example, "TextViewAPI.Init({...})" is logged as "runJavaScript:TextViewAPI.Init", and a
    // script with no parenthesis is logged whole.
    Logger2.instance.debug("runJavaScript:" + (argsStart >= 0 ? script.substring(0, argsStart) : script));

    DeviceUtils.getMainHandler().post(new JsRunnable(this, script));
  }

  /** The search box's name of showAdvancedSearch. */
  public final void showAdvSearchDialog(final String query)
  {
    showAdvancedSearch(query);
  }

  public final void showAdvancedSearch(final String query)
  {
    // Same wait-and-retry pattern as showMessage.
    if (!pageReady)
    {
      showProgress();
      DeviceUtils.getMainHandler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          showAdvancedSearch(query);
        }
      }, 250);

      return;
    }

    if (!isShowing() && !activity.isFinishing())
    {
      show();
      webView.setVisibility(View.INVISIBLE);
    }

    setOnlineState(false);
    // advSearch is assigned inside the format call, and its string form becomes the argument
    // unquoted.
    runJavaScriptDelayed(String.format("TextViewAPI.ShowAdvSearchDialog(%s)", (advSearch = new SearchQuery(query)).toString()));
  }

  public final void setOnlineState(final boolean ignoreCache)
  {
    // Offline is decided at once, with no thread hop, when there is no connection or the
    // configuration forces offline mode. pageReady is set before the posted script actually runs.
    if (!NetworkUtils.isConnected() || AppContainer.getInstance().getAppConfiguration().network.forceOffline)
    {
      runJavaScript("TextViewAPI.SetOnlineState({state:'offline'})");
      pageReady = true;
      return;
    }

    // Fetching the ticket and the cached preload may block, so it runs on the common executor.
    // ignoreCache is passed to both fetches.
    TaskExecutor.commonExecutor.execute(new TaskExecutor.CancellableTask()
    {
      @Override
      public void run()
      {
        // This return comes before the try, so the finally block does not run and pageReady is
        // left as it was.
        if (activity.isFinishing())
        {
          return;
        }

        try
        {
          String ticket = AuthService.getTicket(ignoreCache, service);
          JsonElement jsonElement = HomefeedApi.getCachedPreload(ignoreCache, service);
          // An empty or null ticket is reported as offline. An online state carries the service's
          // offline flag as localserver, plus the ticket and, when present, the preload.
          if (!TextUtils.isEmpty(ticket))
          {
            JSONObject obj = new JSONObject();
            try
            {
              obj.putOpt("state", "online");
              obj.putOpt("localserver", service.offline);
              obj.putOpt("ticket", ticket);
              if (jsonElement != null)
              {
                obj.putOpt("preload", jsonElement);
              }
              runJavaScript(String.format("TextViewAPI.SetOnlineState(%s)", obj.toString()));
            }
            catch (JSONException ex)
            {
              Logger2.log(ex);
            }
          }
          else
          {
            runJavaScript("TextViewAPI.SetOnlineState({ state:'offline'})");
          }
        }
        catch (Throwable ex)
        {
          Logger2.log(ex);
          runJavaScript("TextViewAPI.SetOnlineState({ state:'offline'})");
        }
        finally
        {
          // Runs after success, after an empty ticket and after any Throwable, so a failed fetch
          // still releases the waiting retries.
          pageReady = true;
        }
      }
    });
  }

  public final void sendInitIssue(final ActionsConfig actionsConfig)
  {
    // Without an issue, only an empty actions config is sent.
    if (issue != null)
    {
      try
      {
        final JSONObject issueInfo = new JSONObject();
        issueInfo.putOpt("id", issue.getIssueKey());
        issueInfo.putOpt("mid", issue.getPublishedAt());
        issueInfo.putOpt("isRadioAvailable", issue.isRadioSupported() ? 1 : 0);
        // Language and smartVersion are added only when the issue has an article list, even though
        // both come from its metadata.
        if (issue.articles != null)
        {
          issueInfo.putOpt("language", issue.getMetadata().language);
          issueInfo.putOpt("smartVersion", issue.getMetadata().getVersion());
        }
        issueInfo.putOpt("title", issue.getTitle());
        runJavaScript(String.format("TextViewAPI.InitIssue(%s)", issueInfo.toString()));
      }
      catch (JSONException ex)
      {
        Logger2.log(ex);
      }
      // Outside the try, so the config is sent even when building InitIssue failed. Its string
      // form is executed as script.
      runJavaScript(actionsConfig.toString());
    }
    else
    {
      runJavaScript("TextViewAPI.ActionsConfig({})");
    }
  }

  public final void showContextMenu(Article article, final ArticleLocation location, boolean articleMode, int x, int y, int animationType)
  {
    // The retry goes through a ContextMenuRunnable carrying every argument, at the same 250 ms
    // interval used elsewhere.
    if (!pageReady)
    {
      showProgress();

      DeviceUtils.getMainHandler().postDelayed(new ContextMenuRunnable(this, article, location, articleMode, x, y, animationType), 250);
      return;
    }

    if (hidden && !isShowing() && !activity.isFinishing())
    {
      show();
      webView.setVisibility(View.INVISIBLE);
    }

    setOnlineState(false);

    // Screen pixels are divided by density and truncated. For example, x = 301 at density 2.0
    // gives 150.
    runJavaScript(String.format("TextViewAPI.ShowContextMenu(%s ,{ x:%s, y:%s }, %s)",
            article != null ? ArticleJson.toJson(article) : "null",
            (int) (x * 1.f / DeviceUtils.density),
            (int) (y * 1.f / DeviceUtils.density),
            animationType));

    if (article != null)
    {
      // The listen item is enabled (1) only when the article is visible.
      runJavaScript(String.format("TextViewAPI.enableContextMenuItem('listen', %s)", article.visible ? 1 : 0));
    }

    // Stored even when null, replacing any earlier article.
    contextMenuItem = article;
  }

  public final class JsBridge
  {
    public final TextViewDialog dialog = TextViewDialog.this;
    @JavascriptInterface
    public void call(String request) {
      Logger2.instance.setTag(TextViewDialog.class.getSimpleName());
      Logger2.instance.debug("requestFromHtmlView " + request);
      if (!request.startsWith("http://") && !request.startsWith("https://")) {
        Map<String, String> params = JsonParser2.parse(request);
        String cmd = params.remove("cmd");
        if (cmd.equalsIgnoreCase("modalSet")) {
          DeviceUtils.getMainHandler().post(new ModalSetRunnable(this, 2));
        } else if (cmd.equalsIgnoreCase("modalReset")) {
          // Posted only while the activity is alive.
          if (!TextViewDialog.this.activity.isFinishing()) {
            DeviceUtils.getMainHandler().post(new ModalResetRunnable(TextViewDialog.this, 5));
          }
        } else if (cmd.equalsIgnoreCase("init")) {
          // deviceType is "Tablet" when screenSize exceeds 3, and "Phone" otherwise. debug is
          // always 0. uiLanguage joins the normalized language and the lowercased country, so "CA"
          // becomes "ca".
          String script = String.format("{systemName:'%s', deviceModel:'%s', deviceType:'%s', deviceName:'%s', osVer:'%s', manufacturer:'%s', debug:'%s', applycss:'%s', uiLanguage:'%s' }",
                  "Android",
                  Build.MODEL,
                  DeviceUtils.screenSize > 3 ? "Tablet" : "Phone",
                  Build.DISPLAY,
                  Build.VERSION.RELEASE,
                  Build.MANUFACTURER,
                  0,
                  AppContainer.getInstance().appContext.getString(R.string.smart_flow_custom_css),
                  CategoryFilter.normalizeLanguage(Locale.getDefault().getLanguage()) + "-" + Locale.getDefault().getCountry().toLowerCase());
          TextViewDialog.this.runJavaScript(String.format("TextViewAPI.Init(%s)", script));
          runJavaScript(String.format("TextViewAPI.SetUrlsProvider({serviceUrl:'%s'})", Urls.provider.getServiceUrl(service)));
          Object[] parameters = new Object[4];
          // IsDeviceAccount is 1 when there is no service or it is a device account. SFisDisabled
          // is 1 when server config is off, there is no issue, or the issue is special or
          // purchased. The last two flags are always 0.
          parameters[0] = (service == null || service.isDeviceAccount()) ? "1" : "0";
          parameters[1] = (!AppContainer.getInstance().getServerConfig().isEnabled() || issue == null || issue.isSpecialIssue() || issue.isPurchased) ? "1" : "0";
          parameters[2] = "0";
          parameters[3] = "0";
          runJavaScript(String.format("TextViewAPI.Parameters({ IsDeviceAccount:%s, noEventStream:1, SFisDisabled:%s, enableOpinions:%s, allowDeviceAccountSharing: %s})", parameters));
          runJavaScript("TextViewAPI.contextMenuOverride('share')");
          runJavaScript("TextViewAPI.ActionsConfig({config: {native: {sharing: {email: true, facebook:true, twitter:true}}}})");
          // Each configured auth provider's id is registered with the page.
          Iterator providers = AppContainer.getInstance().getAdsManager().providers.values().iterator();
          while (providers.hasNext()) {
            AuthProvider provider = (AuthProvider) providers.next();
            runJavaScript(String.format("TextViewAPI.registerExternalAuthentication('%s')", new Object[]{provider.getId()}));
          }
        } else if (cmd.equalsIgnoreCase("ready")) {
          // The page's ready signal sends the issue data and then starts setOnlineState. This is
          // one path that sets pageReady and releases the queued retries.
          if (TextViewDialog.this.issue != null) {
            sendInitIssue(TextViewDialog.this.actionsConfig);
          }
          setOnlineState(false);
        } else if (cmd.equalsIgnoreCase("updateOnlineState")) {
          // true makes both the ticket and preload lookups bypass their caches.
          setOnlineState(true);
        } else if (!cmd.equalsIgnoreCase("share") && !cmd.startsWith("share.")) {
          if (cmd.equalsIgnoreCase("listen")) {
            if (TextViewDialog.this.listener != null) {
              DeviceUtils.getMainHandler().post(new ListenRunnable(this, 2));
            }
          } else if (cmd.equalsIgnoreCase("print")) {
          } else if (cmd.equalsIgnoreCase("textview")) {
            if (TextViewDialog.this.listener != null) {
              DeviceUtils.getMainHandler().post(new TextViewRunnable(this, 1));
            }
          } else if (cmd.equalsIgnoreCase("pageview")) {
            // Only a different issue is opened from here. The first four characters of issueid are
            // the catalog id, so the id must have at least four.
            if (params.containsKey("artid") || params.containsKey("issueid")) {
              String articleId = params.get("artid");
              String issueId = params.get("issueid");
              String page = params.get("page");
              String listIndex = params.get("listIndex");
              if (!TextUtils.isEmpty(issueId) && (TextViewDialog.this.issue == null || !TextViewDialog.this.issue.getIssueKey().equals(issueId))) {
                String cid = issueId.substring(0, 4);
                NewspaperProvider newspaperProvider = AppContainer.getInstance().getNewspaperProvider();
                Publication publication = newspaperProvider.findCatalog(null, cid);
                if (!TextUtils.isEmpty(listIndex) && publication != null) {
                  // The list position is tracked only when listIndex is given and the catalog
                  // lookup found a publication.
                  AppContainer.getInstance().trackerProvider.setListIndex(Integer.parseInt(listIndex), publication.getStorageId());
                }
                Issue foundIssue = AppContainer.getInstance().getAccountService().findIssueInDate(issueId);
                // An issue already known to the account is opened directly, with the article id
                // and page number as extras.
                if (foundIssue != null) {
                  Intent intent = AppContainer.getInstance().getPreferenceManager().createIntent(foundIssue);
                  intent.putExtra("article_id", articleId);
                  intent.putExtra("page_number", page);
                  TextViewDialog.this.activity.startActivity(intent);
                  return;
                }
                String issueDate = null;
                // An issue not found locally is opened by catalog and date. The date is parsed
                // from the id, formatted as yyyy-MM-dd, and left null when the id is only the
                // catalog id or cannot be parsed.
                if (issueId.length() > 4) {
                  Date date = app.issue.Issue.parseDate(issueId);
                  if (date != null) {
                    issueDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                  }
                }
                final String catalogId = cid;
                final String catalogDate = issueDate;
                DeviceUtils.getMainHandler().post(() -> AppContainer.getInstance().getPreferenceManager().openIssueFromDate(getRouterFragment(), null, catalogId, catalogDate, service != null ? service.getName() : null));
                return;
              }
            }
            // Reached when no ids were given or the id is the current issue. The dialog closes and
            // the listener opens the issue.
            if (TextViewDialog.this.listener != null) {
              DeviceUtils.getMainHandler().post(() -> { dismiss(); TextViewDialog.this.listener.openIssue(); });
            }
          } else if (cmd.equalsIgnoreCase("showCatalog")) {
            DeviceUtils.getMainHandler().post(() -> { dismiss(); AppContainer.getInstance().getPreferenceManager().openCatalog(getRouterFragment()); });
          } else if (cmd.equalsIgnoreCase("startSearch")) {
            // Asks the page for the data stored under the tokens, which comes back through
            // jwindow.getResults('startSearch', ...).
            runJavaScript("jwindow.getResults('startSearch', TextViewAPI.getWaitingData(" + JSONObject.quote(params.get("tokens")) + "))");
          } else if (cmd.equalsIgnoreCase("bookmarked")) {
            if (params.containsKey("artid")) {
              DeviceUtils.getMainHandler().post(new BookmarkRunnable(this, params, 1));
            }
          } else if (cmd.equals("signIn")) {
            DeviceUtils.getMainHandler().post(() -> AppContainer.getInstance().getPreferenceManager().showFragment(getRouterFragment()));
          } else if (cmd.equals("showUserProfileView")) {
            runJavaScript("jwindow.getResults('showUserProfileView', TextViewAPI.getWaitingData(" + JSONObject.quote(params.get("tokens")) + "))");
          } else if (cmd.equals("hotzonestatuschanged")) {
            // The hot zone is refreshed only when the reported status differs from the stored one.
            if (AppContainer.getInstance().getMediaStore().hotZone.status != Integer.parseInt(params.get("status"))) {
              AppContainer.getInstance().getMediaStore().refreshHotZone();
            }
          } else if (cmd.equals("articleCommentsCountUpdate")) {
            if (TextViewDialog.this.listener != null) {
              DeviceUtils.getMainHandler().post(new FollowClickListener(this, params));
            }
          } else if (cmd.equals("externalAuthentication")) {
            String providerName = params.get("provider");
            // Setting the handler here makes onActivityResult forward later results to the ads
            // manager. An authtype of "signup" starts a login with its flag true; anything else
            // starts a sign-in. Success passes the quoted result, and an error calls
            // processExternalAuth with no argument.
            activityResultHandler = AppContainer.getInstance().getAdsManager();
            AuthProvider authProvider = activityResultHandler.getProvider(providerName);
            if ("signup".equals(params.get("authtype"))) {
              AuthResult startLogin = authProvider.startLogin(activity, service, true, null, new AuthProvider.ResultListener() {
                @Override
                public void onResult(String result, boolean success) {
                  runJavaScript("TextViewAPI.processExternalAuth(" + JSONObject.quote(result) + ")");
                }

                @Override
                public void onError(String errorCode) {
                  runJavaScript("TextViewAPI.processExternalAuth()");
                }
              });
              if (startLogin != null) {
                // Kept in disposables so destroy clears a login still in progress.
                disposables.add(startLogin);
              }
            } else {
              AuthResult startSignIn = authProvider.startSignIn(activity, service, new AuthProvider.ResultListener() {
                @Override
                public void onResult(String result, boolean success) {
                  runJavaScript("TextViewAPI.processExternalAuth(" + JSONObject.quote(result) + ")");
                }

                @Override
                public void onError(String errorCode) {
                  runJavaScript("TextViewAPI.processExternalAuth()");
                }
              });
              if (startSignIn != null) {
                disposables.add(startSignIn);
              }
            }
          } else if (cmd.equals("showAccount")) {
            DeviceUtils.getMainHandler().post(new AccountRunnable(this, 3));
          } else if (cmd.equals("openUrlInExternalBrowser")) {
            try {
              // A missing browser is only logged; the page gets no reply.
              Intent intent = new Intent("android.intent.action.VIEW");
              intent.setData(Uri.parse(params.get("url")));
              activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
              Logger2.log(e);
            }
          } else if (cmd.equals("pagesetupdated")) {
            // The listener is read now, so the posted task calls the one set at the time of the
            // command.
            final SettingsHelper footer = TextViewDialog.this.listener;
            if (footer != null) {
              DeviceUtils.getMainHandler().post(() -> footer.pageSetUpdated());
            }
          } else if (cmd.equals("documentview") && params.containsKey("documentId")) {
            String documentId = params.get("documentId");
            String documentListIndex = params.get("listIndex");
            // An empty documentId opens nothing.
            if (!TextUtils.isEmpty(documentId)) {
              DeviceUtils.getMainHandler().post(() -> openDocument(documentId, documentListIndex));
            }
          }
        } else if (params.containsKey("tokens")) {
          // The type loses its "share." prefix, so "share.email" becomes "email". The page's data
          // for the tokens is then returned through jwindow.share.
          runJavaScript("jwindow.share(" + JSONObject.quote(cmd.replace("share.", "")) + ",TextViewAPI.getWaitingData(" + JSONObject.quote(params.get("tokens")) + "))");
        } else {
          // A share command without tokens goes to ViewRunnable.
          DeviceUtils.getMainHandler().post(new ViewRunnable(this, 4));
        }
      } else {
        DeviceUtils.getMainHandler().post(new SwitchRunnable(this, request, 1));
      }
    }

    /** A document of the page's list opens in the document reader; its place in the list is tracked. */
    public final void openDocument(String documentId, String listIndex) {
      // A non-empty listIndex must be numeric, since it is parsed as an int for tracking.
      if (!TextUtils.isEmpty(listIndex)) {
        AppContainer.getInstance().trackerProvider.trackDocument(Integer.parseInt(listIndex), documentId);
      }
      Intent intent = new Intent(activity, com.evsanor.pressreader.android.documents.DocumentReaderActivity.class);
      // The document id travels as the "issue_id" extra.
      intent.putExtra("issue_id", documentId);
      activity.startActivity(intent);
    }

    public final RouterFragment getRouterFragment() {
      // Looked up from the dialog's context each time it is needed.
      return FragmentFactory.routerFragment(getContext());
    }

    @JavascriptInterface
    public void share(String type, String link) {
      try {
        // The type argument is not used. Errors are logged rather than thrown back into the page's
        // call.
        ShareHelper.handleDeepLink(activity, service, link);
      } catch (Throwable ex) {
        Logger2.log(ex);
      }
    }

    @JavascriptInterface
    public void getResults(String command, String data) {
      // Results are dropped while no listener is set; otherwise they are handed to
      // GetResultsRunnable on the main thread.
      if (TextViewDialog.this.listener != null) {
        DeviceUtils.getMainHandler().post(new GetResultsRunnable(this, command, data));
      }
    }
  }

}
