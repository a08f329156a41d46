/*
 * An RxJava Action whose run() executes one of two bodies, chosen by caseId. Case 0 closes a
 * progress dialog and refreshes an AccountsFragment's account, unless the fragment is finishing.
 * Every other caseId gets a bitmap: the one passed in or, when that is null, one decoded from the
 * picker's photo URI. It writes the bitmap to a temporary JPEG and uploads it as a multipart
 * request to "social/UploadPhoto" using an auth token. On HTTP 200 or 204 it reloads the profile
 * and stores a sized avatar URL in the picker's pendingPath.
 */
package accounts;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import app.translation.Urls;
import app.profile.AvatarPicker;
import app.core.StorageUtils;
import app.upload.MultipartRequest;

/**
 * Both fields are plain Objects cast inside run(), so the caller must pair target and argument
 * with the caseId whose casts they satisfy, or run() throws ClassCastException.
 */
public final class AvatarUploadTask implements io.reactivex.functions.Action {
    /**
     * Holds an AccountsFragment for case 0 and an AvatarPicker for every other caseId.
     */
    public final Object target;

    /**
     * Holds a ProgressDialog for case 0 and a Bitmap, possibly null, for every other caseId.
     */
    public final Object argument;

    // Selects which of the bodies in run() is executed.
    public final int caseId;

    public AvatarUploadTask(Object target, Object argument, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The exceptions come only from the upload branch: AuthService.getToken and temp-file or
     * connection I/O. That branch also makes blocking network calls and calls blockingGet, which
     * Android refuses on the main thread.
     */
    @Override
    public final void run() throws AuthService.TokenRetrievalException, IOException {
        AvatarPicker avatarPicker;
        switch (this.caseId) {
            case 0:
                AccountsFragment accountsFragment = (AccountsFragment) this.target;
                ProgressDialog progressDialog = (ProgressDialog) this.argument;
                AccountsFragment.Companion companion = AccountsFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountsFragment, "this$0");
                // When the fragment is finishing, both dismissing the dialog and refreshing are
                // skipped.
                if (!accountsFragment.isFinishing()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    accountsFragment.refreshAccount();
                    return;
                }
                return;
            default:
                avatarPicker = (AvatarPicker) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                // The view width is read before any decoding and later used for both dimensions,
                // so a 120-pixel view yields "&width=120&height=120".
                int width = avatarPicker.view.getAvatarView().getWidth();
                // With no bitmap supplied, the image is loaded from disk: the "_data" column of
                // the photo URI gives a file path, read synchronously through loadInBackground.
                if (bitmap == null) {
                    try {
                        String[] projection = new String[]{"_data"};
                        Cursor cursor = new androidx.loader.content.CursorLoader(avatarPicker.context, avatarPicker.photoUri, projection, null, null, null).loadInBackground();
                        // This URI path is the fallback that is decoded when the loader returns no
                        // cursor.
                        String path = avatarPicker.photoUri.getPath();
                        if (cursor != null) {
                            try {
                                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                                cursor.moveToFirst();
                                path = cursor.getString(columnIndexOrThrow);
                            } finally {
                                // The cursor is closed even when the column lookup throws.
                                cursor.close();
                            }
                        }
                        bitmap = BitmapFactory.decodeFile(path);
                    } catch (OutOfMemoryError e) {
                        timber.log.Timber.e(e);
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }
                if (bitmap != null) {
                    // The JPEG goes to a temp file in the "temp" storage subdirectory, because the
                    // request below streams the part from a file.
                    File tempFile = File.createTempFile("avatar", ".jpg", StorageUtils.getSubdirectory("temp"));
                    try {
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    // JPEG quality is 90 out of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.close();
                    String token = AuthService.getToken(avatarPicker.service);
                    // With a null token nothing is sent, and the outer finally still deletes the
                    // temp file.
                    if (token != null) {
                        String uploadUrl = Urls.INSTANCE.buildUrl(avatarPicker.service, token, "social/UploadPhoto");
                        try {
                            // An interrupted thread, for example after the task was disposed,
                            // skips the request; the same check runs again before the profile
                            // refresh.
                            if (!Thread.currentThread().isInterrupted()) {
                                MultipartRequest request = new MultipartRequest(new URL(uploadUrl), false, null);
                                boolean uploaded;
                                try {
                                    request.addFilePart("PhotoFile", tempFile.getName(), new FileInputStream(tempFile), null, true);
                                    HttpURLConnection connection = request.execute();
                                    // Only 200 and 204 count as success; any other code, such as
                                    // 401 or 500, leaves uploaded false, so the profile is not
                                    // refreshed.
                                    if (HttpURLConnection.HTTP_OK == connection.getResponseCode() || HttpURLConnection.HTTP_NO_CONTENT == connection.getResponseCode()) {
                                        uploaded = true;
                                    } else {
                                        uploaded = false;
                                    }
                                } finally {
                                    // The connection is released even when execute() or
                                    // getResponseCode() throws.
                                    request.disconnect();
                                }
                                if (uploaded && !Thread.currentThread().isInterrupted()) {
                                    // The profile is reloaded and waited on before pendingPath is
                                    // set, so the new avatar URL is only published after the
                                    // server data is current.
                                    avatarPicker.issueHelper.fetchProfile(avatarPicker.service, true, false).blockingGet();
                                    String avatarUrl = null;
                                    Service service = avatarPicker.service;
                                    // When there is no service or the clientId is empty, avatarUrl
                                    // stays null and pendingPath is cleared.
                                    if (!(service == null || TextUtils.isEmpty(service.clientId))) {
                                        // The size parameters are appended directly to clientId
                                        // with "&", using Locale.US so the digits are always
                                        // ASCII.
                                        avatarUrl = String.format(Locale.US, "%s&width=%d&height=%d", new Object[]{service.clientId, Integer.valueOf(width), Integer.valueOf(width)});
                                    }
                                    avatarPicker.pendingPath = avatarUrl;
                                }
                            }
                        } finally {
                            tempFile.delete();
                        }
                    }
                    } finally {
                        tempFile.delete();
                    }
                }
                return;
        }
    }
}
