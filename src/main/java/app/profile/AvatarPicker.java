/*
 * Lets the user pick, crop and upload a profile avatar. showPickMenu opens a popup whose listener
 * gets this picker. takePhoto starts a camera capture with request code 1 whose output is a temp
 * file URI kept in photoUri. onActivityResult then copies any returned image into a private temp
 * file and launches a system crop with request code 2, whose output file is kept in photoFile. It
 * finally decodes the cropped image and hands it to uploadPhoto. photoUri and photoFile are shared
 * between these calls, so result code 2 depends on the state left by result code 1.
 */
package app.profile;

import accounts.AvatarUploadTask;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import timber.log.Timber;


import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.core.StorageUtils;

import app.di2.AppContainer;

import handlers.ResultHandler;

import profile.UserProfileRepository;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import androidx.appcompat.view.SupportMenuInflater;

import app.progress.ProgressTransformer;

import avatar.AvatarHost;

public final class AvatarPicker {
    /**
     * Host that starts activities for results and supplies the view the popup menu is anchored to.
     */
    public AvatarHost view;
    public UserProfileRepository issueHelper;
    public Service service;
    public Context context;
    /**
     * Crop output file, created during result code 1 and read and removed during result code 2;
     * null when no crop output is pending.
     */
    public File photoFile;
    /**
     * Image the crop step works on: the capture target set by takePhoto, or a copy of a picked
     * image.
     */
    public Uri photoUri;
    /**
     * Cleared at the start of every upload; no code here sets it to anything else.
     */
    public String pendingPath;

    public AvatarPicker(AvatarHost view, UserProfileRepository issueHelper, Service service, Context context) {
        this.view = view;
        this.issueHelper = issueHelper;
        this.service = service;
        this.context = context;
    }

    /**
     * Copies the content behind uri into a new temp file under the "temp" storage subdirectory, 1
     * KB at a time. It returns a FileProvider content URI for that file, built with the app's
     * configured authority. Creating the temp file or opening either stream can throw.
     */
    public final Uri copyToTempFileUri(Uri uri) throws Exception {
        File tempFile = File.createTempFile("avatar", ".jpg", StorageUtils.getSubdirectory("temp"));
        String absolutePath = tempFile.getAbsolutePath();
        BufferedInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // openInputStream failures surface as IOException and are handled by the first catch
            // below.
            inputStream = new BufferedInputStream(this.context.getContentResolver().openInputStream(uri));
            outputStream = new BufferedOutputStream(new FileOutputStream(absolutePath, false));
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Timber.e(e);
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException closeError) {
                Timber.e(closeError);
            }
            // On an IOException the streams are closed and the exception is rethrown; other
            // throwables propagate as well.
            throw e;
        } catch (Throwable th) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException closeError) {
                Timber.e(closeError);
            }
            throw th;
        }
        // On the normal path both streams are closed here; a failure to close is only logged and
        // the URI is still returned.
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            Timber.e(e);
        }
        return FileProvider.getUriForFile(this.context, AppContainer.getInstance().getAppConfiguration().fileProviderAuthority, tempFile);
    }

    /**
     * Deletes the crop output and nulls the field, so repeated calls do nothing; the result of
     * delete is ignored.
     */
    public final void deletePhotoFile() {
        File file = this.photoFile;
        if (file != null) {
            file.delete();
            this.photoFile = null;
        }
    }

    // Request code 1 delivers a taken or picked photo, request code 2 the cropped one.
    public final boolean onActivityResult(int i, Intent intent) {
        // Result code 1: a data URI (a picked image) is copied to a private temp file, falling
        // back to the raw URI if copying fails. Without a data URI, photoUri keeps the capture
        // target from takePhoto.
        if (i == 1) {
            if (!(intent == null || intent.getData() == null)) {
                try {
                    this.photoUri = copyToTempFileUri(intent.getData());
                } catch (Exception e) {
                    Timber.Forest logger = Timber.Forest;
                    logger.tag("pickPhoto");
                    logger.e(e);
                    this.photoUri = intent.getData();
                }
            }
            // Any earlier crop output is removed before a new crop starts.
            File oldFile = this.photoFile;
            if (oldFile != null) {
                oldFile.delete();
            }
            this.photoFile = null;
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(this.photoUri, "image/*");
            // If no activity handles the crop action, the full image is decoded from photoUri and
            // uploaded without cropping.
            List<ResolveInfo> queryIntentActivities = AppContainer.getInstance().appContext.getPackageManager().queryIntentActivities(cropIntent, 0);
            if (queryIntentActivities.isEmpty()) {
                try {
                    uploadPhoto(MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), this.photoUri));
                } catch (Exception e) {
                    Timber.Forest logger = Timber.Forest;
                    logger.tag("uploadPhoto");
                    logger.e(e);
                    Toast.makeText(this.context, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Asks for a 350×350 square output with a 1:1 aspect, scaled to fit.
                cropIntent.putExtra("outputX", 350);
                cropIntent.putExtra("outputY", 350);
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
                cropIntent.putExtra("scale", true);
                cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // If the storage root exists, a timestamped file such as avatar_<millis>.jpg
                // becomes the crop output. Every resolving package gets mode 3 on its URI, which
                // is read plus write. return-data then turns false, so the image comes back
                // through the file. If the directory is missing or file creation throws,
                // return-data stays true and the bitmap is expected in the result extras.
                File subdirectory = StorageUtils.getSubdirectory("");
                boolean returnData = true;
                if (subdirectory != null && subdirectory.exists()) {
                    StringBuilder name = new StringBuilder("avatar_");
                    name.append(System.currentTimeMillis());
                    name.append(".jpg");
                    this.photoFile = new File(subdirectory, name.toString());
                    try {
                        this.photoFile.createNewFile();
                        Uri outputUri = FileProvider.getUriForFile(this.context, AppContainer.getInstance().getAppConfiguration().fileProviderAuthority, this.photoFile);
                        for (ResolveInfo resolveInfo : queryIntentActivities) {
                            this.context.grantUriPermission(resolveInfo.activityInfo.packageName, outputUri, 3);
                        }
                        cropIntent.putExtra("output", outputUri);
                        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        returnData = false;
                    } catch (Throwable th) {
                        Timber.e(th);
                    }
                }
                cropIntent.putExtra("return-data", returnData);
                try {
                    // Request code 2 sends the cropped result back into this method.
                    this.view.startActivityForResult(cropIntent, 2);
                } catch (ActivityNotFoundException e) {
                    Timber.e(e);
                    uploadPhoto(null);
                } catch (Exception e) {
                    Timber.Forest logger = Timber.Forest;
                    logger.tag("cropPhoto");
                    logger.e(e);
                    Toast.makeText(this.context, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (i == 2) {
            boolean cleanUp;
            try {
                // Without a "data" extra, the cropped image is read from photoFile; without
                // photoFile there is nothing to decode, and only cleanup runs.
                if (intent == null || !intent.hasExtra("data")) {
                    File file = this.photoFile;
                    if (file != null) {
                        if (file.length() <= 0L) {
                            // The file is still empty: retry decoding once a second for up to seven seconds.
                            new CountDownTimer(7000L, 1000L) {
                                @Override
                                public final void onFinish() {
                                    AvatarPicker.this.deletePhotoFile();
                                }

                                @Override
                                public final void onTick(long millisUntilFinished) {
                                    Bitmap decodeFile = BitmapFactory.decodeFile(AvatarPicker.this.photoFile.getAbsolutePath());
                                    if (decodeFile != null) {
                                        AvatarPicker.this.uploadPhoto(decodeFile);
                                        cancel();
                                        AvatarPicker.this.deletePhotoFile();
                                    }
                                }
                            }.start();
                            // The timer now owns the file, so this method must not delete it.
                            cleanUp = false;
                        } else {
                            // A non-empty file is decoded at once; an undecodable file yields
                            // null, which is passed on to uploadPhoto.
                            uploadPhoto(BitmapFactory.decodeFile(this.photoFile.getAbsolutePath()));
                            cleanUp = true;
                        }
                    } else {
                        cleanUp = true;
                    }
                } else {
                    // The crop app returned the bitmap inline under the "data" extra.
                    uploadPhoto((Bitmap) intent.getExtras().getParcelable("data"));
                    cleanUp = true;
                }
            } catch (Throwable th) {
                // On any failure the crop output is removed before rethrowing, so it does not
                // linger.
                deletePhotoFile();
                throw th;
            }
            if (cleanUp) {
                deletePhotoFile();
            }
        }
        // Codes 1 and 2 count as handled whatever their outcome; false lets the host handle other
        // request codes.
        if (i == 1 || i == 2) {
            return true;
        }
        return false;
    }

    /** The avatar was clicked: the photo menu opens. */
    public final void handle() {
        showPickMenu();
    }

    /** The photo button was clicked: the photo menu opens. */
    public final void show() {
        showPickMenu();
    }

    public final void showPickMenu() {
        // The popup is anchored to the host's avatar view and filled from the accounts_pick_photo
        // menu; PickMenuListener receives this picker to act on choices.
        PopupMenu popupMenu = new PopupMenu(this.context, this.view.getAvatarView());
        new SupportMenuInflater(this.context).inflate(R.menu.accounts_pick_photo, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PickMenuListener(this));
        popupMenu.show();
    }

    public final void takePhoto() {
        // Reset first, so a failed temp file creation leaves null instead of a stale URI; the
        // capture intent then carries a null output.
        this.photoUri = null;
        try {
            this.photoUri = FileProvider.getUriForFile(this.context, AppContainer.getInstance().getAppConfiguration().fileProviderAuthority, File.createTempFile("avatar", ".jpg", StorageUtils.getSubdirectory("temp")));
        } catch (Throwable th) {
            Timber.e(th);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The capture app writes the full image to photoUri; result code 1 then reads photoUri
        // when no data URI comes back.
        intent.putExtra("output", this.photoUri);
        intent.putExtra("return-data", true);
        try {
            this.view.startActivityForResult(intent, 1);
        } catch (Throwable th) {
            Timber.Forest logger = Timber.Forest;
            logger.tag("takePhoto");
            logger.e(th);
            Toast.makeText(this.context, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears pendingPath and runs AvatarUploadTask on the RxJava IO scheduler, with
     * ProgressTransformer showing progress over the context. Results arrive on the main thread:
     * success goes to ResultHandler, and errors are logged and shown as a toast. The call returns
     * at once, and the subscription is not kept.
     */
    public final void uploadPhoto(Bitmap bitmap) {
        this.pendingPath = null;
        io.reactivex.Completable.fromAction(new AvatarUploadTask(this, bitmap, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(new ProgressTransformer<>(this.context)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultHandler(this, 2), error -> { Timber.e(error); Toast.makeText(this.context, R.string.complete_action_faild, Toast.LENGTH_SHORT).show(); });
    }
}
