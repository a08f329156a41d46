package callbacks;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evsanor.pressreader.android.core.Service;

import java.util.Optional;

import app.auth.register.ConfigTextListener;
import app.content.NdRequest;
import app.core.MutableRef;
import app.core.ServiceManager;
import hotspot.HotspotInfo;
import hotzone.HotzoneDetails;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The HotSpot state: whether the device is in a venue that grants access (a hotspot), which one,
 * and its settings. A hotspot is active only after the server has reported one for the signed-in
 * service, and one switched off (hotzone-enabled 0) grants nothing. Observers get the current state and
 * each change; the state is re-checked every intervalMs (message 1 on the handler).
 */
public final class HotzoneController {
    /** What observeHotspotStatus hands the (hotspot, status) pairs to. */
    public interface Listener extends Consumer<Object> {
    }

    /** A hot-spot change callback ((hot spot, service) pairs; the hub's PairConsumer). */
    public interface Callback extends Consumer<Object> {
    }

    public final Context context;
    public final ServiceManager serviceManager;
    public final State state = new State();
    public final Config config = new Config();
    public final HotZone hotZone = new HotZone();
    public final HotspotSettings hotspotSettings = new HotspotSettings();
    public final BehaviorSubject<Optional<HotspotInfo>> changes = BehaviorSubject.createDefault(Optional.empty());
    public final Handler handler;
    public HotspotInfo hotspot;
    public int intervalMs = 15 * 60 * 1000;
    public boolean hotzoneEnabled;
    public boolean loaded;
    /** A hotspot look-up is running (cleared when it ends). */
    public boolean loading;

    public static final class State {
        public boolean isEnabled;
        private boolean active;
        public boolean isActive() {
            return active;
        }
    }

    public static final class Config {
        /** Seconds since the epoch after which the hotspot list must be loaded again. */
        public long expiry;
    }

    /** The access policy of the current hotspot (HotspotInfo.type 4 is restricted). */
    public static final class Policy {
        public final int type;

        public Policy(int type) {
            this.type = type;
        }

        public boolean isRestricted() {
            return type == 4;
        }
    }

    public static final class HotZone {
        public int status;
    }

    public final class HotspotSettings {
        public boolean showBanner = true;

        /** The device is at a hotspot (the server named one), whether or not its access is switched on. */
        public boolean isAvailable() {
            return hotspot != null && hotspot.isValid();
        }

        /** The current hotspot grants access (read as `enabled` from Kotlin). */
        public boolean getEnabled() {
            return state.isEnabled;
        }
    }

    public HotzoneController(Context context, ServiceManager serviceManager) {
        this.context = context;
        this.serviceManager = serviceManager;
        this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    private boolean handleMessage(Message message) {
        if (message.what == 1) {
            refresh();
            return true;
        }
        return false;
    }

    /** Hotspot access is in force now (read as `active` from Kotlin). */
    public boolean getActive() {
        return state.isActive();
    }

    /** The current hotspot's policy (read as `policy` from Kotlin); none is not restricted. */
    public Policy getPolicy() {
        return new Policy(hotspot != null ? hotspot.type : 0);
    }

    /** Makes hotspot the current one (null leaves it) and tells the observers. */
    public void setHotspot(HotspotInfo hotspot) {
        this.hotspot = hotspot;
        state.active = hotspot != null && hotspot.isAvailable();
        state.isEnabled = hotspot != null && hotspot.isEnabled();
        loaded = true;
        changes.onNext(Optional.ofNullable(hotspot));
    }

    /**
     * Asks the server which hotspot the device is in (get-hotzone-info, with the device's last known location when
     * the app may read it): its hotzone element names the hotspot, its refresh-interval the seconds to the next check.
     */
    public void lookUp() {
        if (loading) {
            return;
        }
        loading = true;
        Service service = serviceManager.getCurrentService();
        Single.fromCallable(() -> {
            MutableRef<HotspotInfo> info = new MutableRef<>();
            NdRequest request = new NdRequest("get-hotzone-info", false);
            Location location = lastLocation();
            if (location != null) {
                request.extraXml = "<location><latitude>" + location.getLatitude() + "</latitude><longitude>" + location.getLongitude() + "</longitude></location>";
            }
            request.responseElement.getChild("hotzone").setStartElementListener(new HotzoneStartListener(this, info));
            request.responseElement.getChild("refresh-interval").setEndTextElementListener(new ConfigTextListener(this, 3));
            request.sendRequest(service, null);
            return Optional.ofNullable(info.value);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(found -> {
            loading = false;
            setHotspot(found.orElse(null));
        }, error -> {
            loading = false;
            timber.log.Timber.e(error);
        });
    }

    private Location lastLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /** Looks the hotspot up again, publishes the state and schedules the next check. */
    public void refresh() {
        lookUp();
        changes.onNext(Optional.ofNullable(hotspot));
        handler.removeMessages(1);
        if (hotzoneEnabled) {
            handler.sendEmptyMessageDelayed(1, intervalMs);
        }
    }

    public void refreshHotZone() {
        refresh();
    }

    public void release() {
        handler.removeMessages(1);
    }

    public Single<Optional<HotspotInfo>> load(Service service, String hotspotId) {
        return Single.fromCallable(() -> Optional.ofNullable(
                hotspot != null && hotspotId != null && hotspotId.equals(hotspot.hotspotId) ? hotspot : null));
    }

    /** The hotspot's details as the server tells them (get-hotzone-info: its name and sponsor's lines), on an io thread. */
    public Single<HotzoneDetails> fetchHotspot(Service service, String hotspotId) {
        return Single.fromCallable(() -> (HotzoneDetails) new LoadCallable(service, 0).call()).subscribeOn(Schedulers.io());
    }

    /** The first observer starts the first look-up. */
    @SuppressWarnings("unchecked")
    public Disposable subscribe(Consumer<?> listener) {
        if (!loaded) {
            lookUp();
        }
        return changes.subscribe((Consumer<Object>) listener);
    }

    public Disposable observe(Consumer<?> listener) {
        return subscribe(listener);
    }

    /** The featured list's listener takes (hotspot, hot-zone status) pairs, one for each hotspot the device is in. */
    @SuppressWarnings("unchecked")
    public Disposable observeHotspotStatus(Consumer<?> listener) {
        if (!loaded) {
            lookUp();
        }
        return changes.filter(Optional::isPresent).map(found -> (Object) new android.util.Pair<>(found.get(), hotZone.status))
                .subscribe((Consumer<Object>) listener);
    }

    public Disposable registerHotzoneObserver(Consumer<?> listener) {
        return subscribe(listener);
    }

    /** The user confirmed a hotspot prompt (app.core.TypedClickListener2): the hotspot is looked up again. */
    public void onConfirm() {
        refreshHotZone();
    }

    /** Tells the user which hotspot they are in (its name and sponsor, as get-hotzone-info tells them), or that they are in none. */
    public void showDialog(Activity activity, String message) {
        if (message != null || hotspot == null || !hotspot.isAvailable()) {
            show(activity, message != null ? message : "You are not in a HotSpot.");
            return;
        }
        Single.fromCallable(new LoadCallable(serviceManager.getCurrentService(), 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> show(activity, ((HotzoneDetails) details).name + "\n" + ((HotzoneDetails) details).sponsoredBy), error -> show(activity, hotspot.name));
    }

    private void show(Activity activity, String text) {
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    /** A hotspot dialog was cancelled: the pending re-check stops. */
    public void close() {
        release();
    }

    /** Location was granted (settings screen): hotspots are looked up again with it. */
    public void requestLocation(Activity activity, Object callback) {
        refreshHotZone();
    }

    /** A location-settings answer came back: on success the hotspot is looked up again. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            refreshHotZone();
        }
    }
}
