package streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A download body whose length the server announced: reading past the end of a stream that ended
 * before the announced length throws, so a cut-off download is not taken for a whole one.
 */
public class ContentLengthInputStream extends FilterInputStream {
    private final long contentLength;
    private long read;

    public ContentLengthInputStream(InputStream in, int contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    @Override
    public int available() throws IOException {
        // A negative length is unknown: the wrapped stream answers.
        return contentLength < 0 ? super.available() : (int) Math.max(contentLength - read, super.available());
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        count(b < 0 ? -1 : 1);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        count(n);
        return n;
    }

    private void count(int n) throws IOException {
        if (n >= 0) {
            read += n;
        } else if (contentLength >= 0 && read < contentLength) {
            throw new IOException("Stream ended after " + read + " of " + contentLength + " bytes");
        }
    }
}
