package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Uploads a log bundle (LogBundler's file) to the support storage, under the access token that the
 * token endpoint's answer left in TokenStore; the upload answers the file's address there.
 * SecuredDownloadsToken is the same uploader under the name the file-upload mapping uses.
 */
public class LogUploader {
    /** The storage folder the bundles go to (one file a bundle, by its name). */
    public static String uploadPath = "https://<STORAGE_ACCOUNT>.blob.core.windows.net/logs/";
    /** The access token as of the last check (isValid / obtainAccessToken). */
    public static volatile String token;

    /** Whether TokenStore holds an access token that has not expired (its expiry in ms since 1970). */
    public boolean isValid() {
        token = TokenStore.accessToken;
        return token != null && TokenStore.expiresOn > System.currentTimeMillis();
    }

    public boolean obtainAccessToken() {
        return isValid();
    }

    /** Uploads the file under the token; answers its address. */
    public Single<String> request(String accessToken, File file) {
        return upload(uploadPath, file, accessToken);
    }

    /** Uploads the file into the folder under the current token; answers its address. */
    public Single<String> upload(String folder, File file) {
        return upload(folder, file, token);
    }

    private static Single<String> upload(String folder, File file, String accessToken) {
        return Single.fromCallable(() -> {
            String address = (folder.endsWith("/") ? folder : folder + "/") + file.getName().replace(' ', '_');
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try {
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setRequestProperty("Authorization", "Bearer " + accessToken);
                connection.setRequestProperty("x-ms-blob-type", "BlockBlob");
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setFixedLengthStreamingMode(file.length());
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("Log upload failed: HTTP " + code);
                }
                return address;
            } finally {
                connection.disconnect();
            }
        }).subscribeOn(Schedulers.io());
    }
}
