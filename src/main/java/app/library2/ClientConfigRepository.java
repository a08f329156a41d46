package app.library2;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import auth.dialog.AuthProvider;

/**
 * The sign-in providers the app offers (Google, Facebook, Twitter, LinkedIn, e-mail: registered at
 * start), which the sign-in screens list and hand their activity results to; and the file the
 * client config is kept in.
 */
public class ClientConfigRepository {
    /** Whether a provider's login signs in to an account or creates one. */
    public enum AuthMode { signin, signup }

    public final Context context;
    public final String fileName = "client_config.json";
    public final Map<String, AuthProvider> providers = new LinkedHashMap<>();

    public ClientConfigRepository(Context context) {
        this.context = context;
    }

    public void register(AuthProvider provider) {
        providers.put(provider.getId(), provider);
    }

    public AuthProvider getProvider(String id) {
        return providers.get(id);
    }

    public AuthProvider findProvider(String id) {
        return getProvider(id);
    }

    /** The supported sign-in providers, in the order they were registered (the login screen takes the first). */
    public Map<String, AuthProvider> getAuthProviders() {
        Map<String, AuthProvider> result = new LinkedHashMap<>();
        for (AuthProvider provider : providers.values()) {
            if (provider.isSupported()) {
                result.put(provider.getId(), provider);
            }
        }
        return result;
    }

    public Map<String, AuthProvider> getAllProviders() {
        return providers;
    }

    /** The providers this device supports, highest priority first. */
    public Map<String, AuthProvider> getProviders() {
        List<AuthProvider> supported = new ArrayList<>();
        for (AuthProvider provider : providers.values()) {
            if (provider.isSupported()) {
                supported.add(provider);
            }
        }
        Collections.sort(supported, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        Map<String, AuthProvider> result = new LinkedHashMap<>();
        for (AuthProvider provider : supported) {
            result.put(provider.getId(), provider);
        }
        return result;
    }

    /** Hands an activity result to the provider that asked for it (by its request code). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AuthProvider provider : providers.values()) {
            if (provider.requestCode() == requestCode) {
                provider.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** Whether a client config has been stored. */
    public boolean isConfigured() {
        return context.getFileStreamPath(fileName).exists();
    }
}
