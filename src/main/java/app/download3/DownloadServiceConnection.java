/*
 * Binding callbacks for DownloadClient: on connect it stores the service Messenger and registers
 * the client's reply messenger, and on disconnect it clears the stored messenger.
 */
package app.download3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import logging.Logger2;

public final class DownloadServiceConnection implements ServiceConnection {
    public final DownloadClient owner;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.owner.serviceMessenger = new Messenger(binder);

        try {
            // Code 1 with replyTo set registers this client for progress messages; if the send
            // fails, the messenger stays set but the client is unregistered.
            Message message = Message.obtain(null, 1);
            message.replyTo = this.owner.replyMessenger;
            this.owner.serviceMessenger.send(message);
        } catch (RemoteException ex) {
            Logger2.report(ex);
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // With the messenger null, startDownload goes back to its bind-and-retry path and
        // cancelDownload sends nothing.
        this.owner.serviceMessenger = null;
    }

    public DownloadServiceConnection(DownloadClient owner) {
        this.owner = owner;
    }
}
