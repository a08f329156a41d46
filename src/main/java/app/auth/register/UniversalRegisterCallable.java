/*
 * Registers a user account with a service off the main thread for registerWithService. It
 * deauthorizes the given service when there is one. Then, under the registration client's lock, it
 * returns the registered service if that service already holds a registered user. Otherwise it
 * builds a universal-register request from the escaped name, credentials and optional social
 * fields and returns what completeRegistration produces.
 */
package app.auth.register;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.content.NdRequest;

public final class UniversalRegisterCallable implements Callable {

    public final AuthorizationPresenter owner;

    public final Service service;

    public final String serviceName;

    public final String userName;

    public final String userPassword;

    public final String deviceName;
    /**
     * The only constructor sets the four social fields to null, so the social part of the body
     * adds nothing.
     */
    public final String socialId;
    public final String signature;
    public final String signatureTimestamp;
    public final String socialData;

    @Override
    public final Object call() throws Exception {
        // Deauthorizing happens before the lock is taken, so it is not part of the locked step.
        if (service != null) {
            owner.mRegistrationClient.deauthorize(service, false);
        }

        AuthorizationManager registrationClient = owner.mRegistrationClient;
        String serviceUrl = owner.mServiceUrl;
        // Holding the lock means no other code synchronized on the same lock runs between the
        // registry check and the registration.
        synchronized (registrationClient.lock) {
            Service registered = registrationClient.serviceRegistry.getService(serviceName);
            // A service that already has a registered user skips the network and is returned as
            // is.
            if (registered == null || !registered.isRegisteredUser()) {
                String socialXml = "";
                // Social parts go in a fixed order: identifier, signature and timestamp, with
                // social data appended last.
                if (socialId != null) {
                    socialXml = "<social-identifier>" + xmlText(socialId) + "</social-identifier>";
                }
                if (signature != null) {
                    socialXml = socialXml + "<signature>" + xmlText(signature) + "</signature>";
                }
                if (signatureTimestamp != null) {
                    socialXml = socialXml + "<signature-timestamp>" + xmlText(signatureTimestamp) + "</signature-timestamp>";
                }
                // Each value is escaped by xmlText, so a service name "A&B" goes out as
                // <service-name>A&amp;B</service-name>.
                String body = "<service-name>" + xmlText(serviceName) + "</service-name>"
                        + registrationClient.buildAuthXml(userName, userPassword, deviceName,
                        socialData != null ? socialXml + "<social-data>" + xmlText(socialData) + "</social-data>" : socialXml)
                        + "<resend-issues>0</resend-issues>";
                // The advertising and vendor ids come from the registration client's account and
                // are appended after resend-issues.
                String withAdvertisingId = body + "<advertising-id>" + registrationClient.account.advertisingId + "</advertising-id>";
                String withVendorId = withAdvertisingId + "<vendor-id>" + registrationClient.account.vendorId + "</vendor-id>";
                NdRequest request = new NdRequest("universal-register", false);
                request.requiresAuth = false;
                request.body = withVendorId;
                // completeRegistration receives the presenter's url, the device name and the
                // request, and its result, typed RegisteredUser, is what the callable returns.
                registered = registrationClient.completeRegistration(serviceUrl, deviceName, request, Service.AccountType.RegisteredUser);
            }
            return registered;
        }
    }

    private static String xmlText(String value) {
        // A null value stays null instead of being encoded.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public UniversalRegisterCallable(AuthorizationPresenter owner,
                                     Service service,
                                     String serviceName,
                                     String userName,
                                     String userPassword,
                                     String deviceName) {
        this.owner = owner;
        this.service = service;
        this.serviceName = serviceName;
        this.userName = userName;
        this.userPassword = userPassword;
        this.deviceName = deviceName;
        this.socialId = null;
        this.signature = null;
        this.signatureTimestamp = null;
        this.socialData = null;
    }

}
