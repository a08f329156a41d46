package repository;

import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

import app.content.NdRequest;
import config.AppContext;

/**
 * The debug settings: debug mode and the server (NdRequest.serverUrls key) that debug mode talks
 * to. AppContainer reads both when it starts.
 */
public class DebugRepository {
    public static final String DEFAULT_SERVER = "Productive";
    public final SharedPreferences prefs;

    public DebugRepository(AppContext settings) {
        this.prefs = settings.preferences;
    }

    public List<String> getServiceNames() {
        String[] names = NdRequest.getServerNames();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    public String getCurrentServiceName() {
        return prefs.getString("debug_mode.server_mode", DEFAULT_SERVER);
    }

    public int getCurrentServiceIndex() {
        return getServiceNames().indexOf(getCurrentServiceName());
    }

    /** Takes effect the next time the app starts, as AppContainer picks the server then. */
    public void setServiceName(String name) {
        prefs.edit().putString("debug_mode.server_mode", name).apply();
    }

    public void setDebugMode(boolean enabled) {
        prefs.edit().putBoolean("debug_mode", enabled).apply();
    }
}
