/*
 * Runs device authorization and sign-in against a service. activateDevice, loadService,
 * registerWithService and loadServiceDetails each signal that loading started and build an RxJava
 * Single whose network work runs on the io scheduler and whose result arrives on the main thread.
 * Each keeps its observer in mSubscription for dispose and cancel. authorize picks a known service
 * by mServiceUrl or the default one, then checks storage, loads a service or prompts about the
 * connection; mLoading blocks a second run. Failures pass through handleError or showAuthError,
 * which build a message and either hand it to a callback or show retry and cancel dialogs.
 */
package app.auth.register;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.io.IOException;
import java.util.Objects;

import app.tracking.AnalyticsTracker;
import analytics.CallbackDispatcher;
import io.reactivex.internal.functions.Functions;
import app.core.BaseDialogController;
import app.core.ConnectionErrorDialog;
import app.core.MutableRef;
import app.core.NetworkUtils;
import app.core.ServiceManager;
import app.core.StorageUtils;
import app.core.TypedClickListener;
import app.di4.DaggerAppComponent;
import app.di3.Component;
import listeners.CancelActionListener;
import listeners.SwitchClickListener;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import app.ads2.ActionDispatcher;
import logging.Logger2;
import main.AuthorizationHost;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.content.NdRequest;
import app.content.RetryableStatusCodes;
import app.content.ServiceInfoCallable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;
import config.AccountInfo;
import config.AppContext;
import prompts.ConnectionCallback;
import app.analytics.CallbackHandler;
import app.analytics.TaggedCallback;
import retry.RetryListener;
import io.reactivex.schedulers.Schedulers;
import tasks.DefaultServiceCallable;
import app.article.presenter.ActionHandler;

/**
 * Controller to make Authorization with cases: by service name, by client/activation number, by credentials
 */
public class AuthorizationPresenter extends BaseDialogController {
    /**
     * Does the network registration work; the callables this presenter builds read it inside their
     * call methods on the io thread.
     */
    public AuthorizationManager mRegistrationClient;
    public ServiceManager mServiceManager;
    public AnalyticsTracker mAnalytics;
    /**
     * Chooses the offline path in authorize: true asks the dialog host for its pending dialog, and
     * false has the presenter show its own connection error dialog.
     */
    public boolean mUseDialogs;
    /**
     * While true, handleError and showAuthError (when no errorCallback is set) report failures
     * through notifyError and dispose instead of showing dialogs, and checkStorageAndProceed skips
     * the internal memory question.
     */
    public boolean mSignInRequired;
    public AuthorizationCallback mCallback;
    public AccountInfo mPreferences;
    public LoadingListener mLoadingListener;
    /**
     * Set by authorize when it starts work and cleared by notifyResult, handleError and cancel;
     * while it is true, authorize returns at once.
     */
    public boolean mLoading = false;
    /**
     * Handed as it is to notifyResult by checkStorageAndProceed, so the callback sees null unless
     * something has assigned it.
     */
    public Service mService = null;

    /**
     * Holds only the observer of the most recent operation; each starting method replaces the
     * reference.
     */
    public ConsumerSingleObserver mSubscription;
    public ServiceAuthCallback onCall = new ServiceAuthCallback(this);
    /**
     * Empty or null selects the default service; otherwise authorize matches it against service
     * urls, and the callables pass it to their requests.
     */
    public String mServiceUrl;
    /**
     * Consulted only for whether internal storage use is already allowed.
     */
    public AppContext mDeviceState;

    public AuthorizationPresenter(Context context, boolean useDialogs) {
        super(context);
        mUseDialogs = useDialogs;
        mSignInRequired = false;
        // The cast requires the application component to be a DaggerAppComponent; otherwise a
        // ClassCastException ends construction before any collaborator is set.
        DaggerAppComponent component = (DaggerAppComponent) Component.ComponentHolder.INSTANCE.getComponent();
        mRegistrationClient = component.authorizationManagerProvider.get();
        mServiceManager = component.serviceManagerProvider.get();
        mPreferences = component.accountInfoProvider.get();
        mDeviceState = component.serverConfigProvider.get();
        mAnalytics = component.analyticsServiceProvider.get();
    }

    public void activateDevice(String serviceName, String clientNumber, String activationNumber) {
        notifyLoadingStarted();

        // The lookup runs on the io scheduler and yields null when no service-name element came
        // back, the map as parsed for one name, or a comparator-ordered map for several; the first
        // consumer below gets that value and the second gets any failure.
        Single namesOperation = new SingleFromCallable<>(new ServiceNamesCallable(this, serviceName, clientNumber, activationNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(
                new ServiceSelectConsumer(this, serviceName, clientNumber, activationNumber, 0),
                new LoginErrorConsumer(this, serviceName, clientNumber, activationNumber));
        namesOperation.subscribe(subscriber);
        mSubscription = subscriber;
    }

    public final void loadService() {
        notifyLoadingStarted();

        // With no service url the default-service task runs; with a url, that url's service info
        // is fetched first.
        if (TextUtils.isEmpty(mServiceUrl)) {
            Single auth = new SingleFromCallable<>(new tasks.DefaultServiceCallable(this, 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(new ActionHandler(this, 4), new CallbackHandler(this, 1));
            auth.subscribe(subscriber);
            mSubscription = subscriber;
        } else {
            Single infoOperation = new SingleFromCallable<>(new ServiceInfoCallable(mServiceUrl))
                    .subscribeOn(Schedulers.io());
            // observeOn comes after the map step, so ServiceInfoHandler also runs on the io thread
            // and only the consumers run on the main thread.
            Single auth = new SingleMap<>(infoOperation, new ServiceInfoHandler(this, 0))
                    .observeOn(AndroidSchedulers.mainThread());
            ConsumerSingleObserver subscriber = new ConsumerSingleObserver(new ActionDispatcher(this, 1), new CallbackDispatcher(this, 0));
            auth.subscribe(subscriber);
            mSubscription = subscriber;
        }
    }

    public final void registerWithService(String userName, String userPassword, String deviceName, String serviceName) {
        notifyLoadingStarted();
        // Whatever getService returns goes to the callable, which deauthorizes it only when it is
        // non-null.
        Service service = mServiceManager.getService(serviceName);

        Single registration = new SingleFromCallable<>(
                new UniversalRegisterCallable(this, service, serviceName, userName, userPassword, deviceName));
        // subscribeOn placed after the flat map still moves the whole chain, the registration call
        // included, onto the io scheduler; failures reach DeviceLimitConsumer, which receives the
        // same credentials.
        Single auth = new SingleFlatMap<>(registration, new ServiceRegistrationHandler(this, serviceName, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver subscriber = new ConsumerSingleObserver(new TaggedCallback(this, 1),
                new DeviceLimitConsumer(this, userName, userPassword, deviceName, serviceName));
        auth.subscribe(subscriber);
        mSubscription = subscriber;
    }

    public final void loadServiceDetails(final String clientNumber, final String activation) {
        notifyLoadingStarted();

        Single<Service> serviceOperation = fetchService(clientNumber, activation);
        // Both consumers ignore their input: success and failure are handled inside fetchService
        // by its doOnSuccess and doOnError steps, and the empty error consumer keeps errors from
        // going further.
        ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(Functions.emptyConsumer(), Functions.emptyConsumer());
        serviceOperation.subscribe(subscriber);
        mSubscription = subscriber;
    }

    /** Signs in with the key a sign-up answered (the device's client name goes with it): the signed-in service. */
    public final Single<Service> loginWithAuthKey(String authKey, String clientName) {
        // The auth key travels as fetchService's clientNumber and the client name as its
        // activation.
        return fetchService(authKey, clientName);
    }

    public final Single<Service> fetchService(String clientNumber, final String activation) {
        // The default service is read when fetchService is called, not when the Single is
        // subscribed; nothing runs until a caller subscribes.
        final Service mainService = mServiceManager.getDefaultService();

        // Order matters: the callable and the map run on io, then doOnSuccess and doOnError run on
        // the main thread because they come after observeOn.
        return Single.fromCallable(new RefreshServiceCallable(this, mainService, clientNumber, activation))
                .map(new ServiceUpdateHandler(this, mainService, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new CallbackAdapter(this, 0))
                .doOnError(new ServiceResultHandler(this, clientNumber, activation));
    }

    public final void showRetryDialog(boolean loggedIn, String message) {
        try {
            // One flag, starting false, shared by every listener of this dialog.
            final MutableRef<Boolean> retry = new MutableRef<>(false);

            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.context);
            alertBuilder.setTitle(R.string.error_device_authorization);
            alertBuilder.setOnCancelListener(new DialogCancelListener(this, retry));
            alertBuilder.setPositiveButton(this.context.getString(R.string.btn_retry), new RetryClickListener(this, retry));
            alertBuilder.setNegativeButton(this.context.getString(R.string.btn_cancel), new CancelClickListener(this, retry));
            // A true loggedIn adds a sign-in button and puts the sign-in hint line before the
            // message; false offers feedback instead.
            if (loggedIn) {
                alertBuilder.setNeutralButton(R.string.sing_in, new StoragePathClickListener(this, retry, 0));
                message = this.context.getString(R.string.error_device_authorization_signin) + "\n" + message;
                alertBuilder.setMessage(message);
            } else {
                alertBuilder.setNeutralButton(R.string.pref_feedback, new FeedbackClickListener(this, retry));
                alertBuilder.setMessage(message);
            }

            alertBuilder.show();
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Both notify methods do nothing when no loading listener is set.
     */
    public final void notifyLoadingStarted() {
        if (mLoadingListener != null) {
            mLoadingListener.onLoadingStarted();
        }
    }

    public final void notifyLoadingFinished() {
        if (mLoadingListener != null) {
            mLoadingListener.onLoadingFinished();
        }
    }

    public void dispose() {
        if (mSubscription != null) {
            mSubscription.dispose();
            // Clearing the field makes a second dispose call do nothing.
            mSubscription = null;
        }
    }

    /** Its progress dialog was cancelled: the running request is dropped and loading ends. */
    public void cancel() {
        dispose();
        mLoading = false;
    }

    @SuppressWarnings("unchecked")
    public final void authorize() {
        // Guards re-entry: a run already in progress, or a connection dialog shown by the
        // presenter, makes later calls return.
        if (mLoading) {
            return;
        }
        Service service = null;
        if (TextUtils.isEmpty(mServiceUrl)) {
            service = mServiceManager.getDefaultService();
        } else {
            // looks the service up by its url
            for (Service candidate : mServiceManager.servicesMap.values()) {
                if (Objects.equals(mServiceUrl, candidate.getUrl())) {
                    service = candidate;
                    break;
                }
            }
        }
        // With no known service, authorize sets mLoading and loads one when online, and shows a
        // dialog when offline.
        if (service == null) {
            if (!NetworkUtils.isConnected()) {
                if (mUseDialogs) {
                    // In this branch mLoading stays false, so authorize can run again once the
                    // host's dialog is done.
                    BaseDialogController.DialogHost dialogListener = this.dialogHost;
                    if (dialogListener != null) {
                        dialogListener.showPendingDialog();
                    }
                } else {
                    mLoading = true;
                    ConnectionErrorDialog errorDialog = new ConnectionErrorDialog(this.context);
                    errorDialog.cancelListener = new ConnectionCallback(this);
                    errorDialog.retryListener = new retry.RetryListener(this);
                    errorDialog.message = this.message;
                    errorDialog.showErrorDialog();
                }
            } else {
                mLoading = true;
                loadService();
            }
        } else {
            // A known service skips the network and goes to the storage check with
            // deviceRegistered false.
            mLoading = true;
            checkStorageAndProceed(false);
        }
    }

    public final void checkStorageAndProceed(boolean deviceRegistered) {
        // Loading ends before any question is asked, so the progress indicator is gone when the
        // dialog appears.
        notifyLoadingFinished();
        // The question is asked only when sign-in is not required, no external storage is mounted
        // and internal storage has not yet been allowed; in every other case the result is
        // reported at once.
        if (!mSignInRequired && !StorageUtils.externalMounted && !mDeviceState.isInternalStorageAllowed()) {
            // Bytes become whole megabytes by dividing by 1048576 (2 to the 20th): 5368709120
            // bytes gives "5120", and 1572864 bytes truncates to "1".
            String intStorageSize = Long.toString(StorageUtils.getStorageSize(false, StorageUtils.getFallbackDirectory(this.context)) / 1048576L);
            String message = this.context.getString(R.string.dlg_confirm_use_internal_memory, new Object[]{intStorageSize});

            // Shared by both answer listeners, which also get deviceRegistered to pass on.
            final MutableRef<Boolean> result = new MutableRef<>(false);

            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.context, R.style.Theme_Pressreader_Info_Dialog_Alert);

            // Not cancelable, so back presses and outside touches do not close it and only yes or
            // no do.
            alertBuilder.setCancelable(false);
            alertBuilder.setMessage(message);
            alertBuilder.setPositiveButton(R.string.btn_yes, new UseInternalMemoryListener(this, result, deviceRegistered));
            alertBuilder.setNegativeButton(R.string.btn_no, new KeepExternalStorageListener(this, result, deviceRegistered));

            alertBuilder.show();
        } else {
            notifyResult(deviceRegistered, mService);
        }
    }

    public final void notifyResult(boolean deviceRegistered, Service service) {
        // mLoading is cleared before the callback so that the callback may start authorize again.
        mLoading = false;
        if (mCallback != null) {
            mCallback.onResult(deviceRegistered, service);
        }
    }

    /** A failure while sign-in is required: a callback that takes errors gets its message. */
    public final void notifyError(AuthorizationException error) {
        // A plain AuthorizationCallback, or a null one, gets nothing.
        if (mCallback instanceof AuthorisationCallback) {
            ((AuthorisationCallback) mCallback).onError(error.getMessage());
        }
    }

    public static void handleError(AuthorizationPresenter presenter, Throwable exc) {
        // Loading state and indicator are reset first, whatever the error.
        presenter.mLoading = false;
        presenter.notifyLoadingFinished();

        Logger2.instance.tag("DeviceAuthorization");
        Logger2.instance.debug(exc);

        String message;
        // The message depends on the type: an IOException gives the connection text, a
        // ResponseException its status code and message, any other Exception the generic text, and
        // a Throwable that is not an Exception an empty string.
        if (exc instanceof IOException) {
            message = presenter.context.getString(R.string.error_connection);
        } else if (exc instanceof ResponseException) {
            String errMsg = exc.getMessage();
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = presenter.context.getString(R.string.error_device_authorization);
            }
            // For status 403 with an empty message this gives "403: " followed by the generic
            // device authorization text.
            message = ((ResponseException) exc).statusCode + ": " + errMsg;
        } else if (exc instanceof Exception) {
            message = presenter.context.getString(R.string.error_device_authorization);
        } else {
            message = "";
        }

        // With sign-in required no dialog is shown: the callback gets the error and the
        // subscription is disposed. A Throwable that is not an Exception gets no dialog.
        if (presenter.mSignInRequired) {
            presenter.notifyError(new AuthorizationException(message, exc));
            presenter.dispose();
        } else if (exc instanceof IOException) {
            presenter.showRetryDialog(false, message);
        } else if (exc instanceof Exception) {
            presenter.showRetryDialog(true, message);
        }
    }

    @SuppressWarnings("unchecked")
    public final void unregisterService(final String activationNumber,
                                        final String clientNumber,
                                        String userName) throws Exception {
        // Logs the default service name, or "Service is null." when there is none, and the count
        // of known services.
        Logger2.Tree logger = Logger2.instance;
        logger.tag("AuthorizationChecker");
        String defaultService = mServiceManager.getDefaultService() != null
                ? mServiceManager.getDefaultService().getDisplayName() : "Service is null.";
        logger.info(defaultService);
        String servicesCount = "mServiceManager.getServicesCount() == " + mServiceManager.servicesMap.size();
        logger.tag("AuthorizationChecker");
        logger.info(servicesCount);

        // A default service must exist: a null one leads to a NullPointerException at its first
        // use below.
        Service service = mServiceManager.getDefaultService();
        NdRequest request = new NdRequest("unregister", false);
        request.requiresAuth = false;
        // With no user name given, the service's secondaryUrl is used if it is non-empty,
        // otherwise its description.
        if (userName == null) {
            String serviceUserName = service.secondaryUrl;
            if (serviceUserName != null && !serviceUserName.isEmpty()) {
                userName = service.secondaryUrl;
            } else {
                userName = service.description;
            }
        }
        // Values are escaped by xmlText; a null value stays null and String.format prints it as
        // "null", so a null activation number becomes <activation-number>null</activation-number>.
        request.body = String.format("<service-name>%s</service-name><authentication><user-name>%s</user-name><activation-number>%s</activation-number><client-number>%s</client-number></authentication>",
                xmlText(service.getName()), xmlText(userName), xmlText(activationNumber), xmlText(clientNumber));
        request.execute(service, null);
    }

    private static String xmlText(String value) {
        // htmlEncode escapes ampersands, angle brackets, quotes and apostrophes, so "a<b" becomes
        // "a&lt;b".
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public final void unregisterQuietly(String newspaperUserName, String activationNumber) {
        // registerDevice is called only when the service manager has no services at all; its
        // failures are logged and not thrown.
        if (mServiceManager.getAllServices().isEmpty()) {
            try {
                mRegistrationClient.registerDevice(newspaperUserName, activationNumber);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    public final void showAuthError(Throwable exc, final Action doAfter) {
        Logger2.instance.tag("Authorization");
        Logger2.instance.debug(exc);
        // Loading ends first; mLoading is left as it is here.
        notifyLoadingFinished();

        String message;

        // An IOException gives the connection text, and ResponseException statuses 200 and 201 get
        // their own texts. Other statuses use the server's message unless it is empty, the status
        // is 0 or the status is in RetryableStatusCodes.codes; those cases, like any non-response
        // error, fall back to the generic user authorization text. Status 404 with "Not found", if
        // 404 is not in that set, shows "Not found".
        if (exc instanceof IOException) {
            message = context.getString(R.string.error_connection);
        } else if (exc instanceof ResponseException) {
            ResponseException rEx = ((ResponseException) exc);
            switch (rEx.statusCode) {
                case 200:
                    message = context.getString(R.string.error_response_200);
                    break;
                case 201:
                    message = context.getString(R.string.error_response_201);
                    break;
                default:
                    message = rEx.getMessage();
                    if (TextUtils.isEmpty(message) || rEx.statusCode == 0
                            || RetryableStatusCodes.codes.contains(rEx.statusCode)) {
                        message = context.getString(R.string.error_user_authorization);
                    }
            }
        } else {
            message = context.getString(R.string.error_user_authorization);
        }

        // A set errorCallback takes the message ahead of everything else: no dialog is shown, and
        // neither notifyError nor dispose runs.
        if (errorCallback != null) {
            errorCallback.showError(message);
            return;
        }

        // With sign-in required, the error goes to the callback and the subscription is disposed;
        // an IOException gets a retry dialog whose retry button is wired to doAfter.
        if (mSignInRequired) {
            notifyError(new AuthorizationException(message, exc));
            dispose();
        } else if (exc instanceof IOException) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.context);
            alertBuilder.setMessage(message);
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton(this.context.getString(R.string.btn_retry), new SwitchClickListener(doAfter, 1));
            alertBuilder.setNegativeButton(this.context.getString(R.string.btn_cancel), new CancelActionListener(this, 1));
            alertBuilder.show();
        } else if (exc instanceof ResponseException) {
            ResponseException rEx = ((ResponseException) exc);
            switch (rEx.statusCode) {
                case 200:
                    showErrorDialog(message);
                    break;
                case 201:
                    // A 201 that is not a DeviceLimitException shows nothing at all.
                    if (rEx instanceof DeviceLimitException) {
                        // The device-limit extras go to the listener of the manage devices button.
                        Bundle info = ((DeviceLimitException) rEx).extras;
                        AlertDialog.Builder alertBuilder = createErrorDialog(message, R.string.error_access_not_available);
                        alertBuilder.setPositiveButton(R.string.manage_devices, new HomefeedCompactHolder(this, info, 0));
                        alertBuilder.setNegativeButton(R.string.btn_cancel, new TypedClickListener(this, 1));
                        alertBuilder.setOnCancelListener(new DialogCancelListener(this, null));
                        alertBuilder.show();
                    }
                    break;
                // For other statuses, retry only dismisses the dialog and does not run doAfter;
                // cancel goes to DialogClickListener.
                default: {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.context);
                    alertBuilder.setMessage(message);
                    alertBuilder.setCancelable(false);
                    alertBuilder.setPositiveButton(context.getString(R.string.btn_retry), DialogDismissListener.DISMISS_ONLY);
                    alertBuilder.setNegativeButton(context.getString(R.string.btn_cancel), new DialogClickListener(this, 0));
                    alertBuilder.show();
                }
            }
        } else {
            // Any other error is logged and shown with the generic text, whatever message was
            // built above.
            Logger2.error(exc);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.context);
            alertBuilder.setMessage(this.context.getString(R.string.error_user_authorization));
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton(context.getString(R.string.btn_retry), DialogDismissListener.DISMISS_ONLY);
            alertBuilder.setNegativeButton(context.getString(R.string.btn_cancel), new DialogActionListener(this, 0));
            alertBuilder.show();
        }
    }

    /**
     * Returns the builder unshown so callers can add buttons; its OK button only dismisses.
     */
    public final AlertDialog.Builder createErrorDialog(String message, int titleRes) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.context);
        alertBuilder.setTitle(titleRes);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton(this.context.getString(R.string.btn_ok), DialogDismissListener.DISMISS_ONLY);

        return alertBuilder;
    }

    public final void showErrorDialog(String message) {
        createErrorDialog(message, R.string.error_dialog_title).show();
    }

    /**
     * Receives the outcome passed to notifyResult once authorization ends.
     */
    public interface AuthorizationCallback {
        void onResult(boolean deviceRegistered, Service service);
    }

    /** A sign-in by auth key as the login screen sees it: the signed-in account's key, user name and token. */
    public interface AuthorisationCallback extends AuthorizationCallback {
        void onAuthorized(String key, String username, String token);

        void onError(String message);

        @Override
        default void onResult(boolean deviceRegistered, Service service) {
            // The service must be non-null here, since its key, email and token are read directly.
            onAuthorized(service.key, service.email, service.token);
        }
    }

    /** Where a host shows the errors of its sign-in instead of the presenter's own dialogs. */
    public interface ErrorCallback {
        void showError(String message);

        void showMessage(String serviceName, String message);
    }

    /** The host's error display; when set, showAuthError hands it the message and shows no dialog. */
    public ErrorCallback errorCallback;

    public AuthorizationCallback getCallback() {
        return mCallback;
    }

    public void setCallback(AuthorizationCallback callback) {
        mCallback = callback;
    }

    /** The registration form's name of the loading listener (its progress while signing in). */
    public LoadingListener getCompletionCallback() {
        return mLoadingListener;
    }

    /**
     * Sets the same field as setLoadingListener, so whichever runs last wins.
     */
    public void setCompletionCallback(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public LoadingListener getLoadingListener() {
        return mLoadingListener;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * onLoadingStarted comes from each starting method, and onLoadingFinished from
     * checkStorageAndProceed, handleError and showAuthError.
     */
    public interface LoadingListener {
        void onLoadingStarted();

        void onLoadingFinished();
    }

    public interface Hook {
    }
}
