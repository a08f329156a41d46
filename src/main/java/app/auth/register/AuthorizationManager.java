/*
 * Registers this device or a user with the server and signs services out again. registerDevice and
 * registerByKey build an XML body while holding lock and pass the request to completeRegistration.
 * completeRegistration parses the reply into a Service, stores it in the services table and the
 * registry's map, waits for the profile and posts a ServicePair event. deauthorize unregisters and
 * removes a service, keeping a device-account token in authState.fromName. A later registered-user
 * registration that finds that token starts the session migrations, and resetAuthorization clears
 * it.
 */
package app.auth.register;

import android.content.ContentValues;
import android.sax.Element;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.view.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import services.ServiceLocator;

import io.reactivex.internal.functions.Functions;

import app.content.AccountApi;
import app.content.BaseUrlLoader;
import app.content.NdRequest;
import app.content.SubscriptionApi;

import app.core.DispatchTask;
import app.core.MutableRef;
import app.core.ServiceManager;

import dates.DateFormats;

import bus.EventBus;

import io.reactivex.Maybe;

import logging.Logger2;

import events.ServicePair;

import app.publications.migration.MigrationContext;
import app.publications.migration.SearchResultBuilder;

import io.reactivex.internal.operators.observable.ObservableMap;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import config.AccountInfo;
import config.AppContext;

import io.reactivex.internal.operators.completable.CompletableFromSingle;



public final class AuthorizationManager {
    /**
     * Guards registerDevice and registerByKey, so their cache check and registration can't
     * interleave with another on a different thread; completeRegistration and deauthorize don't
     * take it themselves.
     */
    public final Object lock = new Object();
    public final AppContext appStore;
    public final AccountInfo account;
    public final ServiceManager serviceRegistry;
    /**
     * Shared with deauthorize and completeRegistration: fromName carries a device-account token
     * over to the next registration, and to receives each newly registered service.
     */
    public final MigrationContext authState;

    public AuthorizationManager(AppContext appStore, AccountInfo account, ServiceManager serviceRegistry, MigrationContext authState) {
        this.appStore = appStore;
        this.account = account;
        this.serviceRegistry = serviceRegistry;
        this.authState = authState;
    }

    /** The device's own account (registered on first use) under the name XmlRequestCallable calls. */
    public final Service getDeviceAuth() throws Exception {
        return getDefaultService();
    }

    public final Service getDefaultService() throws Exception {
        // Passes a null url, which completeRegistration forwards to sendRequest and setUrl; as a
        // result the default service is not marked offline.
        return registerDevice(null, this.account.defaultServiceName);
    }

    /**
     * Returns the cached device account for serviceName or registers one; url is handed to
     * completeRegistration as the server address.
     */
    public final Service registerDevice(String url, String serviceName) throws Exception {
        synchronized (this.lock) {
            int i = 0;
            // Only an existing device account short-circuits the request; a cached service of
            // another account type under this name is registered again.
            Service service = this.serviceRegistry.getService(serviceName);
            if (service != null && service.isDeviceAccount()) {
                return service;
            }
            // i counts the 206 retries, so the loop stops after five attempts and then throws
            // InvalidResponseException.
            while (i < 5) {
                NdRequest request = new NdRequest("register-device", false);
                // The activation id is read and removed before the request goes out, so it is sent
                // at most once. If the first attempt gets a 206, the retry reads null and leaves
                // out the activation-device-id element, and a failed request doesn't put it back.
                String activationDeviceId = this.appStore.preferences.getString("activationDeviceId", null);
                if (!TextUtils.isEmpty(activationDeviceId)) {
                    this.appStore.preferences.edit().remove("activationDeviceId").apply();
                }
                // The client name is the fixed text that is also passed as the service description
                // below.
                StringBuilder sb = new StringBuilder();
                sb.append("<service-name>");
                sb.append(TextUtils.htmlEncode(serviceName));
                sb.append("</service-name>");
                sb.append("<authentication>");
                sb.append("<user-name>");
                sb.append(TextUtils.htmlEncode(this.account.username));
                sb.append("</user-name>");
                sb.append("<user-password>");
                sb.append(TextUtils.htmlEncode(this.account.password));
                sb.append("</user-password>");
                sb.append("<client-number>");
                sb.append(this.account.getClientNumber());
                sb.append("</client-number>");
                sb.append("<device-id>");
                sb.append(TextUtils.htmlEncode(this.account.deviceId));
                sb.append("</device-id>");
                if (!TextUtils.isEmpty(activationDeviceId)) {
                    sb.append("<activation-device-id>");
                    sb.append(TextUtils.htmlEncode(activationDeviceId));
                    sb.append("</activation-device-id>");
                }
                sb.append("<advertising-id>" + this.account.advertisingId + "</advertising-id>");
                sb.append("<vendor-id>" + this.account.vendorId + "</vendor-id>");
                sb.append("</authentication>");
                sb.append("<client-name>");
                sb.append("My Phone");
                sb.append("</client-name>");
                sb.append("<resend-issues>0</resend-issues>");
                request.extraXml = sb.toString();
                try {
                    // A successful reply returns at once; ResponseException is the only exception
                    // caught here, so any other failure reaches the caller.
                    return completeRegistration(url, "My Phone", request, Service.AccountType.DeviceAccount);
                } catch (ResponseException e) {
                    Logger2.logError(e);
                    // 206 asks for a retry with a new client number
                    if (e.code == 206) {
                        // The next pass rebuilds the whole body, so the new client number is the
                        // one sent.
                        this.account.regenerateClientNumber(); i++;
                    } else {
                        throw e;
                    }
                }
            }
            throw new InvalidResponseException();
        }
    }

    /**
     * Registers a user account with a ticket key. clientName is both the service name sent and the
     * registry key checked first, and description becomes the client-name element and
     * Service.description. Unlike registerDevice there is no retry: a ResponseException of any
     * code propagates.
     */
    public final Service registerByKey(String str, String clientName, String ticketKey, String description) throws Exception {
        synchronized (this.lock) {
            Service service = this.serviceRegistry.getService(clientName);
            if (service != null && service.isRegisteredUser()) {
                return service;
            }
            StringBuilder xml = new StringBuilder();
            xml.append("<service-name>");
            xml.append(TextUtils.htmlEncode(clientName));
            xml.append("</service-name>");
            xml.append("<authentication>");
            xml.append("<ticket-key>");
            xml.append(TextUtils.htmlEncode(ticketKey));
            xml.append("</ticket-key>");
            xml.append("<client-number>");
            xml.append(this.account.getClientNumber());
            xml.append("</client-number>");
            xml.append("<device-username>");
            xml.append(TextUtils.htmlEncode(this.account.username));
            xml.append("</device-username>");
            xml.append("</authentication>");
            xml.append("<client-name>");
            xml.append(TextUtils.htmlEncode(description));
            xml.append("</client-name>");
            NdRequest request = new NdRequest("register-by-key", false);
            request.useService = false;
            request.extraXml = xml.toString();
            return completeRegistration(str, description, request, Service.AccountType.RegisteredUser);
        }
    }

    /**
     * Builds a credential body in the same shape as registerByKey's, but with user name and
     * password. The user name is trimmed before encoding and the password is not, so " abc " gives
     * <user-name>abc</user-name> yet keeps its spaces as a password. param is appended unencoded
     * inside <authentication>, so it must already be a well-formed fragment or empty. A null
     * username throws NullPointerException at trim.
     */
    public final String buildAuthXml(String username, String password, String description, String param) {
        StringBuilder authXml = new StringBuilder();
        authXml.append("<authentication>");
        authXml.append("<user-name>");
        authXml.append(TextUtils.htmlEncode(username.trim()));
        authXml.append("</user-name>");
        authXml.append("<user-password>");
        authXml.append(TextUtils.htmlEncode(password));
        authXml.append("</user-password>");
        authXml.append("<client-number>");
        authXml.append(this.account.getClientNumber());
        authXml.append("</client-number>");
        authXml.append("<device-username>");
        authXml.append(TextUtils.htmlEncode(this.account.username));
        authXml.append("</device-username>");
        authXml.append(param);
        authXml.append("</authentication>");
        authXml.append("<client-name>");
        authXml.append(TextUtils.htmlEncode(description));
        authXml.append("</client-name>");
        return authXml.toString();
    }

    /**
     * The account screen's delete flow: once the server has the account deleted, the service is
     * signed out on this device (deauthorize); z is passed on to removeService.
     */
    public final void authorize(Service service, boolean z) {
        deauthorize(service, z);
    }

    /** No service is left: a kept device-account token is dropped, so the next sign-in starts afresh. */
    public final void resetAuthorization() {
        this.authState.fromName = null;
    }

    public final void deauthorize(Service service, boolean z) {
        // A null service is ignored: nothing is sent and the registry is untouched.
        if (service != null) {
            try {
                if (service.isDeviceAccount()) {
                    // The token is taken before unregistering so that completeRegistration can
                    // later migrate this device session into a registered-user account. Failing to
                    // get it is only logged, and the sign-out still goes ahead.
                    this.authState.fromName = AuthService.getAuthToken(service);
                }
            } catch (AuthService.TokenRetrievalException e) {
                Logger2.logError(e);
            }
            try {
                // A failed server call doesn't stop the local sign-out. An Exception is logged and
                // falls through to removeService, and any other Throwable removes the service
                // before being rethrown, so the registry entry is dropped on every path.
                new NdRequest("unregister", false).sendRequest(service, (String) null);
                StringBuilder message = new StringBuilder("deauthorize | service == ");
                message.append(service.getDisplayName());
                Logger2.Channel logger2 = Logger2.instance;
                logger2.setTag("AuthorizationManager");
                logger2.log(message.toString());
            } catch (Exception e2) {
                Logger2.logError(e2);
                StringBuilder message2 = new StringBuilder("deauthorize | service == ");
                message2.append(service.getDisplayName());
                Logger2.Channel logger22 = Logger2.instance;
                logger22.setTag("AuthorizationManager");
                logger22.log(message2.toString());
            } catch (Throwable th) {
                StringBuilder message3 = new StringBuilder("deauthorize | service == ");
                message3.append(service.getDisplayName());
                Logger2.Channel logger23 = Logger2.instance;
                logger23.setTag("AuthorizationManager");
                logger23.log(message3.toString());
                this.serviceRegistry.removeService(service.getName(), z);
                throw th;
            }
            this.serviceRegistry.removeService(service.getName(), z);
        }
    }

    /**
     * Sends request with the response handlers set up here and builds the Service from the reply.
     * str is the server url (null for the default) and is kept with setUrl; description and
     * accountType are copied onto the service. Throws InvalidResponseException when
     * activation-number or service-url is missing, and NullPointerException naming the field when
     * service-name or activation-id is missing.
     */
    public final Service completeRegistration(String str, String description, NdRequest request, Service.AccountType accountType) throws Exception {
        MutableRef val = new MutableRef<>();
        MutableRef val2 = new MutableRef<>();
        MutableRef val3 = new MutableRef<>();
        MutableRef val4 = new MutableRef<>();
        MutableRef val5 = new MutableRef<>();
        MutableRef val6 = new MutableRef<>();
        MutableRef val7 = new MutableRef<>();
        MutableRef val8 = new MutableRef<>();
        MutableRef val9 = new MutableRef<>();
        MutableRef val10 = new MutableRef<>();
        MutableRef val11 = new MutableRef<>();
        MutableRef val12 = new MutableRef<>();
        MutableRef val13 = new MutableRef<>();
        // Each TextValueListener in mode 0 stores its element's text in its ref; an element that
        // never appears leaves its ref null.
        Element response = request.responseElement;
        response.getChild("activation-number").setEndTextElementListener(new TextValueListener(val, 0));
        response.getChild("activation-id").setEndTextElementListener(new TextValueListener(val2, 0));
        response.getChild("service-url").setEndTextElementListener(new TextValueListener(val3, 0));
        response.getChild("baseapplication-url").setEndTextElementListener(new TextValueListener(val4, 0));
        response.getChild("service-name").setEndTextElementListener(new TextValueListener(val5, 0));
        response.getChild("display-service-name").setEndTextElementListener(new TextValueListener(val6, 0));
        // user-name is read both at the top level and inside user-profile into the same ref, so
        // whichever of the two ends later in the document wins.
        response.getChild("user-name").setEndTextElementListener(new TextValueListener(val7, 0));
        Element profile = response.getChild("user-profile");
        profile.getChild("first-name").setEndTextElementListener(new TextValueListener(val8, 0));
        profile.getChild("last-name").setEndTextElementListener(new TextValueListener(val9, 0));
        profile.getChild("user-name").setEndTextElementListener(new TextValueListener(val7, 0));
        profile.getChild("logon-name").setEndTextElementListener(new TextValueListener(val10, 0));
        profile.getChild("profile-photo-url").setEndTextElementListener(new TextValueListener(val11, 0));
        profile.getChild("account-number").setEndTextElementListener(new TextValueListener(val12, 0));
        profile.getChild("internal-ref-number").setEndTextElementListener(new TextValueListener(val13, 0));
        // The listeners fill the refs during this call, so the values are only read after it
        // returns.
        request.sendRequest((Service) null, str);
        if (val.value == null || val3.value == null) {
            throw new InvalidResponseException();
        }
        String accountNumberText = (String) val12.value;
        SimpleDateFormat dateFormat = DateFormats.defaultFormat;
        long rowId = -1L;
        long accountNumber;
        try {
            // A missing account-number also lands in the catch, since Long.parseLong(null) throws
            // NumberFormatException, and gives -1 just like non-numeric text.
            accountNumber = Long.parseLong(accountNumberText);
        } catch (NumberFormatException e2) {
            Logger2.logError(e2);
            accountNumber = -1L;
        }
        String name = (String) val5.value;
        String displayName = (String) val6.value;
        String url = (String) val3.value;
        String applicationUrl = (String) val4.value;
        String userName = (String) val7.value;
        String activationNumber = (String) val.value;
        String activationId = (String) val2.value;
        String logonName = (String) val10.value;
        String firstName = (String) val8.value;
        String lastName = (String) val9.value;
        String photoUrl = (String) val11.value;
        String internalRefNumber = (String) val13.value;
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(activationNumber, "activationNumber");
        Objects.requireNonNull(activationId, "activationId");
        Service service = new Service();
        service.syncTime = accountNumber;
        service.setName(name);
        service.setDisplayName(displayName);
        service.description = description;
        service.email = url;
        // An empty or missing baseapplication-url falls back to the built-in portal address.
        service.key = TextUtils.isEmpty(applicationUrl) ? "http://www.service.example/portal/" : applicationUrl;
        service.secondaryUrl = userName;
        service.token = activationNumber;
        service.accountType = accountType;
        service.setActivationId(activationId);
        service.fallbackUrl = logonName;
        // A missing part becomes empty and trim drops the stray space: first name "Ann" with no
        // last name gives "Ann", and neither gives an empty string.
        String fullName = String.format("%s %s", firstName == null ? "" : firstName, lastName == null ? "" : lastName);
        service.primaryUrl = fullName.trim();
        service.clientId = photoUrl;
        service.setUrl(str);
        service.setInternalRefNumber(internalRefNumber);
        try {
            // synced marks the service whose name matches the configured default name, ignoring
            // case; if the settings can't be read it keeps the value new Service gave it.
            service.synced = kotlin.text.StringsKt.equals(ServiceLocator.getInstance().settings.defaultServiceName, name, true);
        } catch (Exception e2) {
            Logger2.instance.logWarning(e2);
        }
        ContentValues values = new ContentValues();
        values.put("name", service.getName());
        values.put("display_name", service.getDisplayName());
        values.put("client_name", service.description);
        values.put("url", service.email);
        values.put("application_url", service.key);
        values.put("user_name", service.secondaryUrl);
        values.put("activation_number", service.token);
        // Registered users are stored as activation type 1 and every other account type as 0.
        values.put("activation_type", Integer.valueOf(service.isRegisteredUser() ? 1 : 0));
        values.put("activation_id", service.getActivationId());
        values.put("online_view_url", service.deviceId);
        values.put("logon_name", service.fallbackUrl);
        values.put("full_name", service.primaryUrl);
        values.put("photo_url", service.clientId);
        values.put("account_number", Long.valueOf(service.syncTime));
        UserInfo userInfo = service.userInfo;
        if (userInfo != null) {
            values.put("user_info", userInfo.toJson().toString());
        }
        // replace any stored row for this service name
        try {
            // A database failure is only logged: rowId then stays -1 and becomes serviceId, and
            // registration still continues in memory.
            ServiceLocator.getInstance().database.getDatabase().delete("services", "name=?", new String[]{service.getName()});
            rowId = ServiceLocator.getInstance().database.getDatabase().insert("services", null, values);
        } catch (Exception e2) {
            Logger2.logError(e2);
        }
        service.serviceId = rowId;
        if (!TextUtils.isEmpty(str)) {
            // Services registered against an explicit url are marked offline; the default (null or
            // empty url) is not.
            service.setOffline(true);
        }
        service.deviceId = BaseUrlLoader.fetchBaseUrl(service);
        this.authState.to = service;
        MigrationContext migrationContext = this.authState;
        String fromName = migrationContext.fromName;
        // Migration runs only when deauthorize kept a device-account token and the new service is
        // both the default (synced) and a registered user. For example, signing out of the device
        // account and then registering by key under the default name triggers it. It runs on the
        // io scheduler, and this method doesn't wait for it.
        if (fromName != null && migrationContext.getTo().synced && this.authState.getTo().isRegisteredUser()) {
            Observable source = Observable.fromIterable(this.authState.migrations);
            SearchResultBuilder migrateServiceSession = new SearchResultBuilder(fromName, this.authState, 0);
            ObservableMap observableMap = new ObservableMap<>(source, migrateServiceSession);
            observableMap.subscribeOn(Schedulers.io()).subscribe();
        }
        // The account is persisted only after a registration has succeeded.
        this.account.persist();
        ServiceManager registry = this.serviceRegistry;
        // The map entry replaces any earlier service with the same name, matching the database row
        // replaced above.
        registry.servicesMap.put(service.getName(), service);
        registry.updateSummary();
        // wait up to a minute for the profile to load
        CountDownLatch latch = new CountDownLatch(1);
        new CompletableFromSingle<>(AccountApi.getProfile(service)).subscribe(new CallbackCompletableObserver(new DispatchTask(latch, 0)));
        try {
            // The await result is ignored, so after a timeout registration goes on with the
            // profile possibly not loaded; an interrupt is only logged.
            latch.await(60L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger2.instance.logWarning(e);
        }
        Maybe subscriptionSource = SubscriptionApi.createSubscriptionSource(service);
        // The subscriptions load is started but not awaited, and its result is discarded by the
        // empty consumer.
        subscriptionSource.subscribe(Functions.emptyConsumer());
        registry.subscriptionsCache.removeService(service);
        // Listeners get the new service paired with the previously selected one, after which the
        // selection is cleared.
        EventBus.instance.post(new ServicePair(service, registry.selectedService));
        registry.selectedService = null;
        return service;
    }
}
