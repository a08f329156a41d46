package observers;

import android.util.Pair;

import com.evsanor.pressreader.android.core.hotzone.ui.HotSpotFloatingButton;

import java.util.Optional;

import hotspot.HotspotInfo;
import io.reactivex.functions.Consumer;

/** Shows the hotspot the device is in (or none) on the floating hotspot button. */
public final class HotSpotObserver implements Consumer<Object> {
    public final HotSpotFloatingButton button;

    public HotSpotObserver(HotSpotFloatingButton button) {
        this.button = button;
    }

    @Override
    public void accept(Object value) {
        @SuppressWarnings("unchecked")
        HotspotInfo hotspot = ((Optional<HotspotInfo>) value).orElse(null);
        // The controller may report from any thread; the button changes on the main thread.
        button.post(() -> button.updateHotSpot(new Pair<>(hotspot, true)));
    }
}
