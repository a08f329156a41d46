/*
 * Writes a service's fields, or its user-info JSON, into the row of the services table whose ROWID
 * matches, using the database reached through AppContainer's service provider. Each method builds
 * a ContentValues, runs one update and turns the outcome into a boolean. Any exception is logged
 * and reported as false rather than thrown.
 */
package data.services;

import android.content.ContentValues;

import app.di2.AppContainer;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import logging.Logger2;

import database.BaseServiceOperation;

public final class ServiceWriter extends BaseServiceOperation {

    /**
     * Pairs each column with the field shown here, not with a field of the same name, so a change
     * on either side must keep every pairing. The target row is picked by service.serviceId.
     */
    public static boolean saveService(Service service) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", service.getName());
        contentValues.put("client_name", service.description);
        contentValues.put("url", service.email);
        contentValues.put("application_url", service.key);
        contentValues.put("user_name", service.secondaryUrl);
        contentValues.put("activation_number", service.token);
        // Stored as 1 for a registered user and 0 otherwise.
        contentValues.put("activation_type", service.isRegisteredUser() ? 1 : 0);
        contentValues.put("activation_id", service.getActivationId());
        contentValues.put("online_view_url", service.deviceId);
        contentValues.put("logon_name", service.fallbackUrl);
        contentValues.put("full_name", service.primaryUrl);
        contentValues.put("photo_url", service.clientId);
        contentValues.put("account_number", service.syncTime);

        boolean result = false;
        try {
            int updatedRows = AppContainer.getInstance().serviceProvider.getDatabase()
                    .update("services", contentValues, "ROWID = ?",
                            new String[]{String.valueOf(service.serviceId)}
                    );
            // True whenever update returns anything other than -1, so an update that matches no
            // row (count 0) still yields true.
            result = updatedRows != -1;
        } catch (Exception e) {
            Logger2.log(e);
        }

        return result;
    }

    /**
     * Sets only the user_info column to the JSON's string form; the row's other columns are left
     * as they are.
     */
    public static boolean updateUserInfo(long id, JsonObject userInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_info", userInfo.toString());
        boolean result = false;
        try {
            int updatedRows = AppContainer.getInstance().serviceProvider.getDatabase()
                    .update("services", contentValues, "ROWID = ?",
                            new String[]{String.valueOf(id)}
                    );
            result = updatedRows != -1;
        } catch (Exception e) {
            Logger2.log(e);
        }

        return result;
    }
}
