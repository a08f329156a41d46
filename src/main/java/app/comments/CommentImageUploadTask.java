/*
 * Uploads an image chosen for a new comment as a multipart POST and returns the server's JSON
 * reply as a JsonObject, or null if the upload fails. As a Callable it runs on whatever thread the
 * caller picks. It opens the image through the view's content resolver, streams it with an
 * UploadProgressListener tied to the same view, and the finally block disconnects the request and
 * closes the stream.
 */
package app.comments;

import android.net.Uri;
import android.util.SparseArray;

import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import app.content.ReportReasons;
import files.FileUtils;
import logging.Logger2;
import app.translation.Urls;
import app.upload.MultipartRequest;

public final class CommentImageUploadTask implements Callable {
    public final Uri imageUri;
    public final AddCommentView view;

    public CommentImageUploadTask(AddCommentView addCommentView, Uri uri) {
        this.view = addCommentView;
        this.imageUri = uri;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        AddCommentView view = this.view;
        Uri uri = this.imageUri;
        Service service = view.commentsThread.service;
        // The stream is opened outside the try, so a missing image throws FileNotFoundException to
        // the caller instead of returning null.
        InputStream stream = view.getContext().getContentResolver().openInputStream(uri);
        UploadProgressListener progressListener = new UploadProgressListener(view);
        SparseArray<String> reasons = ReportReasons.REASONS;
        MultipartRequest request = null;
        Object result = null;
        try {
            // The URL carries the service's auth token, so the upload runs as the signed-in user.
            String url = Urls.INSTANCE.buildUrl(service, AuthService.getAuthToken(service), "Social/UploadCommentImage");
            request = new MultipartRequest(new URL(url), true, null);
            // The file name is built from the current time in milliseconds; for example a clock
            // reading of 1234 gives photo1234.jpg.
            request.addFilePart("fileToUpload", "photo" + System.currentTimeMillis() + ".jpg", stream, progressListener,
                    true);
            HttpURLConnection connection = request.finish();
            // Any status other than 200 leaves result null without reading the body; an exception
            // is logged and also gives null.
            if (connection.getResponseCode() == 200) {
                result = new JsonParser().parse(FileUtils.readStream(connection.getInputStream()).toString())
                        .getAsJsonObject();
            }
        } catch (Exception e) {
            Logger2.error(e);
        } finally {
            // request stays null if the URL or request cannot be built, so disconnect is skipped
            // then.
            if (request != null) {
                request.disconnect();
            }
            try {
                stream.close();
            } catch (IOException e) {
                Logger2.error(e);
            }
        }
        return result;
    }
}
