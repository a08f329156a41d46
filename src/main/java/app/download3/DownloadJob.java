package app.download3;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.core.TaskExecutor;
import app.di2.AppContainer;
import app.download.Issue;
import device.DeviceUtils;
import logging.Logger2;

/**
 * One file of a library download: the first of its URLs that answers is saved to the file
 * (through a ".part" file, so a broken transfer never leaves a file that looks complete). Bytes
 * go to positionListener as they arrive and the outcome to completionListener, unless the job
 * was cancelled. The download pool's priority queue runs higher priorities first.
 */
public class DownloadJob extends TaskExecutor.CancellableTask implements Comparable<DownloadJob> {

    public interface Callback {
        void onResult(boolean result, File file);
    }

    public interface ProgressListener {
        void onPositionUpdated(long position, long length);
    }

    public final int priority;
    public List<String> items;
    public final File file;
    public final Issue issue;
    public final AtomicReference<Callback> completionListener = new AtomicReference<>();
    public final AtomicReference<ProgressListener> positionListener = new AtomicReference<>();

    public DownloadJob(int priority, List<String> items, File file, Issue issue) {
        this.priority = priority;
        this.items = items;
        this.file = file;
        this.issue = issue;
    }

    /** Shows the message as a toast on the main thread. */
    public static void showError(int resId) {
        Context context = AppContainer.getInstance().appContext;
        DeviceUtils.mainHandler().post(new ToastRunnable(context, context.getString(resId)));
    }

    @Override
    public void run() {
        boolean result = false;
        for (String url : new ArrayList<>(items)) {
            if (isCancelled()) {
                return;
            }
            try {
                download(url);
                result = true;
                break;
            } catch (IOException e) {
                Logger2.log(e);
            }
        }
        Callback callback = completionListener.get();
        if (callback != null && !isCancelled()) {
            // One outcome of an issue at a time: the callbacks set the issue's flag bits by get-then-set while the
            // pool's threads finish its files at once, and two at a time could drop a bit, so the issue never completes.
            synchronized (issue) {
                callback.onResult(result, file);
            }
        }
    }

    public void download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long length = connection.getContentLength();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File part = new File(file.getPath() + ".part");
            long position = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    position += n;
                    ProgressListener listener = positionListener.get();
                    if (listener != null) {
                        listener.onPositionUpdated(position, length > 0 ? length : position);
                    }
                }
            }
            file.delete();
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public int compareTo(DownloadJob other) {
        return Integer.compare(other.priority, priority);
    }
}
