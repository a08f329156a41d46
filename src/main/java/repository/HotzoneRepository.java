package repository;

import app.content.SponsorshipApi;
import callbacks.HotzoneController;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The HotSpot switch of the settings, kept by the hotzone controller. */
public class HotzoneRepository {
    public final HotzoneController controller;

    public HotzoneRepository(HotzoneController controller) {
        this.controller = controller;
    }

    public boolean isHotspotEnabled() {
        return controller.hotzoneEnabled;
    }

    /** Tells the server the switch (SetHotzoneStatus), then looks the HotSpot up again: the answer grants it or not. */
    public void setHotspotEnabled(boolean enabled) {
        controller.hotzoneEnabled = enabled;
        SponsorshipApi.setHotzoneStatus(enabled).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(controller::refresh, timber.log.Timber::e);
    }

    /** Looks for a HotSpot at the current place again. */
    public void refreshLocation() {
        if (controller.hotzoneEnabled) {
            controller.refresh();
        }
    }
}
