/*
 * Keeps a local subscriptions table in step with each service and publishes results through a
 * BehaviorRelay that starts in the loading state. observeSubscriptions runs SubscriptionSyncTask
 * to refetch every service. updateSubscription runs on a background AsyncTask, removes any
 * existing subscription for a title, can place a new order and reports to a callback. Both compare
 * the table before and after to switch the prefs flag via updateIxnoTorState. All state is static
 * and read from AppContainer when the class loads, so AppContainer must be set up by then.
 */
package app.subscription;

import android.database.Cursor;
import android.os.AsyncTask;


import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.util.ArrayList;
import java.util.List;

import ixnotor.IxnoTorSubscription;

import app.core.Resource;
import app.core.ServiceManager;
import app.di2.AppContainer;

import config.AppContext;

import schedulers.FeaturedContentRequest;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Single;

import device.DeviceUtils;

import database.BaseServiceOperation;

import logging.Logger2;

public final class SubscriptionManager {
    /** The manager under the name ServiceManager calls it by (its state is static). */
    public static final SubscriptionManager instance = new SubscriptionManager();

    /** A removed service's subscriptions leave the store. */
    public final void clearService(Service service) {
        dao.deleteForService(service);
    }


    public static SubscriptionDao dao = new SubscriptionDao(AppContainer.getInstance().databaseHelper);

    public static OrderApi orderApi = new OrderApi();

    public static ServiceManager repo = AppContainer.getInstance().getDataStorage();

    public static AppContext prefs = AppContainer.getInstance().getServerConfig();

    /**
     * Starts as LoadingState; StatusRunnable and updateSubscription push copies of its current
     * value back into it.
     */
    public static BehaviorRelay<Resource<List<IxnoTorSubscription>>> subjectState = BehaviorRelay.createDefault(new Resource.LoadingState<>());

    /**
     * Cancels on the server first: if deleteOrder throws, the local row stays and false is
     * returned. cleanParent is sent as includeSupplements and cancelOrder as keepParent. After a
     * server success the result is true even when the local delete fails, and cleanParent also
     * triggers a synchronous resync.
     */
    public static boolean deleteSubscription(IxnoTorSubscription ixnoTorSubscription, boolean cleanParent, boolean cancelOrder) {
        try {
            Service service = repo.getService(ixnoTorSubscription.serviceName);

            orderApi.deleteOrder(service, ixnoTorSubscription.id, ixnoTorSubscription.cid, cleanParent, cancelOrder);

            SubscriptionDao subscriptionDao = dao;
            try {
                // The id is a long, so concatenating it into the where clause yields only digits.
                subscriptionDao.dbHelper.getDatabase().delete("subscriptions", "id = " + ixnoTorSubscription.id, null);
            } catch (Exception e) {
                Logger2.logError(e);
            }

            if (cleanParent) {
                observeSubscriptions().subscribe();
            }

            return true;
        } catch (Exception e) {
            Logger2.logError(e);
            return false;
        }
    }

    /** The order screen's name for updateSubscription (its auto-download and supplements switches). */
    public static void download(String cid, boolean delSupplement, boolean addSupplement, boolean updSubscription, Service service, SubscriptionCallback callback) {
        updateSubscription(cid, delSupplement, addSupplement, updSubscription, service, callback);
    }

    /** The order screen's name for findByCid: the title's subscription in the service, null when none. */
    public static IxnoTorSubscription findSubscription(String cid, Service service) {
        return findByCid(cid, service);
    }

    public static IxnoTorSubscription findByCid(String cid, Service service) {
        SubscriptionDao subscriptionDao = dao;
        // A null service skips the query and readSubscriptions(null) returns null, so the method
        // returns null; with several matches only the first row is returned.
        List<IxnoTorSubscription> ixnoTorSubscriptionList = readSubscriptions(service == null ? null
                : BaseServiceOperation.query(subscriptionDao.dbHelper.getDatabase(), "subscriptions", null, "CID=? AND SERVICE_NAME=?", new String[]{cid, service.getName()}, null));
        if (ixnoTorSubscriptionList == null || ixnoTorSubscriptionList.isEmpty()) {
            return null;
        }
        return (IxnoTorSubscription) ixnoTorSubscriptionList.get(0);
    }

    /**
     * Nothing runs until subscribed; observeOn only moves delivery of the result to
     * FeaturedContentRequest.SCHEDULER, so without subscribeOn the sync runs on the subscribing
     * thread.
     */
    public static Single<List<IxnoTorSubscription>> observeSubscriptions() {
        return Single.fromCallable(SubscriptionSyncTask.INSTANCE).observeOn(FeaturedContentRequest.SCHEDULER);
    }

    /**
     * Returns null only for a null cursor, and an empty cursor gives an empty list. The cursor is
     * closed in every case, so callers must not reuse it.
     */
    public static List<IxnoTorSubscription> readSubscriptions(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            int columnIndex = cursor.getColumnIndex("id");
            int columnIndex2 = cursor.getColumnIndex("service_name");
            int columnIndex3 = cursor.getColumnIndex("cid");
            int columnIndex4 = cursor.getColumnIndex("title");
            int columnIndex5 = cursor.getColumnIndex("country");
            int columnIndex6 = cursor.getColumnIndex("language");
            ArrayList<IxnoTorSubscription> arrayList = new ArrayList<>();
            while (cursor.moveToNext()) {
                arrayList.add(new IxnoTorSubscription(cursor.getLong(columnIndex), cursor.getString(columnIndex2), cursor.getString(columnIndex3), cursor.getString(columnIndex4), cursor.getString(columnIndex5), cursor.getString(columnIndex6)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    public static List<IxnoTorSubscription> loadSubscriptions() {
        // Reads every row across all services.
        return readSubscriptions(BaseServiceOperation.query(dao.dbHelper.getDatabase(), "subscriptions", null, null, null, null));
    }

    /**
     * list is the table before a change, list2 after. An empty after turns the flag off, and an
     * empty before with a non-empty after turns it on: 0 then 2 rows calls setIxnoTorEnabled(true,
     * false). Non-empty before and after leaves it unchanged.
     */
    public static void updateIxnoTorState(List<IxnoTorSubscription> list, List<IxnoTorSubscription> list2) {
        if (list2.isEmpty()) {
            prefs.setIxnoTorEnabled(false, false);
        } else if (list.isEmpty() && !list2.isEmpty()) {
            prefs.setIxnoTorEnabled(true, false);
        }
    }

    /**
     * delSupplemet becomes deleteSubscription's cleanParent, addSupplemet decides whether an order
     * is placed, and updSubscription becomes the order's includeSupplements flag. The task runs on
     * THREAD_POOL_EXECUTOR, so it can overlap other AsyncTasks.
     */
    public static void updateSubscription(final String cid, final boolean delSupplemet, final boolean addSupplemet, final boolean updSubscription, final Service service, final SubscriptionCallback subscriptionCallback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public final String doInBackground(Void... voids) {
                DeviceUtils.getMainHandler().post(StatusRunnable.INSTANCE);
                // This second emission is made from the background thread, unlike the one posted
                // just above.
                subjectState.accept(Resource.copy$default((Resource) subjectState.getValue(), null, false, 3, null));
                // Snapshot taken before any change, compared later by updateIxnoTorState.
                List<IxnoTorSubscription> loadSubscriptions = loadSubscriptions();
                IxnoTorSubscription findByCid = findByCid(cid, service);
                if (findByCid != null) {
                    // cancelOrder is false, so keep-parent is never sent from here; with
                    // delSupplemet true the delete also resyncs.
                    deleteSubscription(findByCid, delSupplemet, false);
                }
                if (addSupplemet) {
                    try {
                        orderApi.addOrder(cid, updSubscription, service);
                    } catch (ResponseException e) {
                        Logger2.logError(e);
                        // Returning early skips the flag update and SubscriptionsLoadedAction.
                        // Only ResponseException gets here, since addOrder swallows other
                        // failures, which then end as success.
                        return e.getMessage();
                    }
                }
                // Read after addOrder's synchronous resync, so it holds the server's list.
                List<IxnoTorSubscription> loadSubscriptions2 = loadSubscriptions();
                updateIxnoTorState(loadSubscriptions, loadSubscriptions2);
                DeviceUtils.getMainHandler().post(new SubscriptionsLoadedAction(loadSubscriptions2));
                return null;
            }

            @Override
            public final void onPostExecute(String error) {
                if (error == null) {
                    subscriptionCallback.onSuccess();
                } else {
                    subscriptionCallback.onError(error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** An updateSubscription callback (the publication screen's name). */
    public interface Callback extends SubscriptionCallback {
    }

    public interface SubscriptionCallback {
        void onError(String message);

        void onSuccess();
    }
}
