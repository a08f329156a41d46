package app.download;

import app.core.NetworkUtils;
import app.di2.AppContainer;
import app.mylibrary.MyLibraryItemDbAdapter;

public abstract class DownloadAction
{

    public final Issue item;

    public DownloadAction(Issue myLibraryItem)
    {
        this.item = myLibraryItem;
    }

    public abstract void onStart();

    public abstract void onStop();

    public void tryStart(boolean force)
    {
        // Proceeds only when the item is neither busy nor already marked for sync. It must also be
        // incomplete, unless force is set.
        boolean abc = !item.isBusy() && !item.isMarkedForSync() && (!item.isCompleted() || force);
        if (!abc)
        {
            return;
        }

        // Items not allowed over mobile data that are off Wi-Fi with Wi-Fi only chosen wait (queued, busy). All
        // other items are only flagged for sync, and onStart runs in both cases.
        if (!item.isHidden && !NetworkUtils.isOnWifi() && AppContainer.getInstance().getServerConfig().isWifiOnly())
        {
            item.startDownload();
        }
        else
        {
            // bit 2 marks the item for sync
            item.flags.set(item.getFlags() | 2);
        }

        onStart();
    }

    public void stop()
    {
        boolean abc = item.isMarkedForSync();
        if (!abc)
        {
            return;
        }

        item.clearListener();
        // Clearing bit 2 is also persisted, so the stored state drops the sync mark too.
        item.flags.set(item.getFlags() & ~2);

        MyLibraryItemDbAdapter.updateState(item.issueId, item.getFlags());
        onStop();
    }
}
