package app.radio;

import app.analytics2.ReadingEventTracker;
import ud.NetworkManager;

/**
 * The listening (radio) data of the app as the DI graph provides it: the reading tracker that
 * records what is listened to ("Radio" events) and the network manager the playlist requests go
 * through.
 */
public final class RadioRepository {
    public final ReadingEventTracker eventTracker;
    public final NetworkManager networkManager;

    public RadioRepository(ReadingEventTracker eventTracker, NetworkManager networkManager) {
        this.eventTracker = eventTracker;
        this.networkManager = networkManager;
    }
}
