package app.upload;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * A multipart/form-data POST: file parts are streamed into the open connection as they are added,
 * finish() closes the body and returns the connection to read the answer from.
 */
public final class MultipartRequest {
    private static final String LINE_END = "\r\n";
    public final HttpURLConnection connection;
    public final String boundary;
    private DataOutputStream output;

    /** Reports the bytes sent of a file part. */
    public interface ProgressListener {
        default void onProgress(long written, long total) {
        }
    }

    /**
     * @param chunked send the body in chunks (for files of unknown size) instead of buffering it
     * @param headers extra request headers, or null
     */
    public MultipartRequest(URL url, boolean chunked, Map<String, String> headers) throws IOException {
        boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        if (chunked) {
            connection.setChunkedStreamingMode(0);
        }
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
    }

    private DataOutputStream output() throws IOException {
        if (output == null) {
            output = new DataOutputStream(connection.getOutputStream());
        }
        return output;
    }

    public void addFormField(String name, String value) throws IOException {
        DataOutputStream out = output();
        out.writeBytes("--" + boundary + LINE_END);
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END + LINE_END);
        out.write(value.getBytes("UTF-8"));
        out.writeBytes(LINE_END);
    }

    public void addFilePart(String name, String fileName, InputStream input, ProgressListener listener, boolean closeInput) throws IOException {
        DataOutputStream out = output();
        out.writeBytes("--" + boundary + LINE_END);
        out.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"" + LINE_END).getBytes("UTF-8"));
        out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
        long total = input.available();
        long written = 0;
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (listener != null) {
                    listener.onProgress(written, Math.max(total, written));
                }
            }
        } finally {
            if (closeInput) {
                input.close();
            }
        }
        out.writeBytes(LINE_END);
    }

    /** Closes the body; the caller reads the response code and stream from the connection. */
    public HttpURLConnection finish() throws IOException {
        DataOutputStream out = output();
        out.writeBytes("--" + boundary + "--" + LINE_END);
        out.flush();
        out.close();
        return connection;
    }

    public HttpURLConnection execute() throws IOException {
        return finish();
    }

    public void disconnect() {
        connection.disconnect();
    }
}
