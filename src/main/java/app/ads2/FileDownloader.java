/*
 * Copies the resource at a URL into a local file, skipping the network when the file already
 * exists. A shared instance also holds a synchronized set of URL strings.
 */
package app.ads2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FileDownloader {
    public static FileDownloader instance = new FileDownloader();
    public Set<String> urls = Collections.synchronizedSet(new HashSet<>());

    /**
     * Returns true only when a new file was written. It returns false if the file already existed,
     * the address is malformed, or any I/O fails.
     */
    public final boolean downloadFile(File file, String address) {
        if (file.exists()) {
            return false;
        }
        try {
            URL url = new URL(address);
            try (ReadableByteChannel newChannel = Channels.newChannel(url.openStream());
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                FileChannel channel = fileOutputStream.getChannel();
                // Copies in 16 KB chunks: flip exposes the bytes just read, and clear readies the
                // buffer for the next read.
                ByteBuffer allocate = ByteBuffer.allocate(16384);
                while (newChannel.read(allocate) != -1) {
                    allocate.flip();
                    channel.write(allocate);
                    allocate.clear();
                }
                allocate.flip();
            } catch (IOException e) {
                timber.log.Timber.e(e);
                // A partial file is deleted after a read or write error, so a later call will not
                // see it as present and skip the download.
                file.delete();
                return false;
            }
            return true;
        } catch (MalformedURLException e2) {
            timber.log.Timber.e(e2);
            return false;
        }
    }
}
