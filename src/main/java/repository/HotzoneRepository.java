package repository;

import callbacks.HotzoneController;

/** The HotSpot switch of the settings, kept by the hotzone controller. */
public class HotzoneRepository {
    public final HotzoneController controller;

    public HotzoneRepository(HotzoneController controller) {
        this.controller = controller;
    }

    public boolean isHotspotEnabled() {
        return controller.hotzoneEnabled;
    }

    public void setHotspotEnabled(boolean enabled) {
        controller.hotzoneEnabled = enabled;
        if (enabled) {
            controller.refresh();
        } else {
            controller.stop();
        }
    }

    /** Looks for a HotSpot at the current place again. */
    public void refreshLocation() {
        if (controller.hotzoneEnabled) {
            controller.refresh();
        }
    }
}
