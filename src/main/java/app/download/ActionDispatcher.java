/*
 * Routes RxJava, datatransport and authorization callbacks through one class, where the
 * constructor's target and kind pick the behavior. In accept, kind 0 decides which download tasks
 * of a LibraryItemDownloader to queue and start, kind 1 logs an error and dismisses a dialog,
 * kinds 2 and 3 refresh view models, and any other kind stores an error message in search state.
 * apply marks cursor rows as dropped events, onResult handles an authorization outcome, and test
 * filters service pairs or article events.
 */
package app.download;

import android.app.AlertDialog;
import android.database.Cursor;

import app.ui3.AccountViewModel;
import app.ui3.AuthorizationFragment;
import app.issue.Article;
import auth.ServiceSelector;
import app.core.NetworkUtils;
import app.core.Resource;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import events.ArticleEvent;
import events.CatalogItemsEvent;
import events.ServiceFlag;
import events.ServicePair;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import app.feed.model.HubViewModel;
import logging.Logger;
import app.newspapers.NewspapersViewModel;
import app.catalog.ArticleSearchViewModel;
import services.ServiceFilter;

import com.evsanor.pressreader.android.core.Service;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Only accept and test look at kind; apply always casts target to SQLiteEventStore and onResult to
 * AuthorizationFragment. An instance therefore works only if kind and target type match the
 * interface it is handed to, otherwise a cast throws ClassCastException.
 */
public final class ActionDispatcher implements Consumer, SQLiteEventStore.Function, ServiceSelector.AuthorizationCallback, Predicate {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object object) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                LibraryItemDownloader libraryItemDownloader = (LibraryItemDownloader) obj;
                Boolean bool = (Boolean) object;
                // A false value does nothing. A true value runs the queue work only when the issue
                // is not paused and it is either hidden or mobile data cannot be used.
                if (bool.booleanValue()) {
                    // While bit 4 of the flags is clear, the thumbnail and cid are loaded before
                    // the queue lock is taken.
                    if ((libraryItemDownloader.getFlags() & 4) == 0) {
                        libraryItemDownloader.loadWidgetThumbnail();
                        libraryItemDownloader.loadCid();
                    }
                    if (!(libraryItemDownloader.issue.paused || (!libraryItemDownloader.issue.isHidden && NetworkUtils.canUseMobileData()))) {
                        // Holding the queue lock keeps each contains-then-add check atomic, so no
                        // task is queued twice.
                        synchronized (libraryItemDownloader.queue) {
                            // With bit 8 clear and smart enabled, the log task is either completed
                            // at once, when it has no items, or queued. Otherwise it is removed,
                            // bit 1024 is set and the result of startTask becomes the issue's
                            // progress.
                            if ((libraryItemDownloader.getFlags() & 8) == 0 && libraryItemDownloader.issue.smartEnabled) {
                                if (libraryItemDownloader.logTask.items.isEmpty()) {
                                    libraryItemDownloader.removeTask(libraryItemDownloader.logTask);
                                    File layoutFile = libraryItemDownloader.issue.getLayoutFile();
                                    // Nothing to download: write an archive holding only an empty "LOG" entry
                                    if (!layoutFile.exists()) {
                                        // If writing fails, the partial file is deleted so that a
                                        // later exists check sees nothing. The error is reported,
                                        // yet bit 8 is still set below.
                                        try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(layoutFile))) {
                                            ZipEntry zipEntry = new ZipEntry("LOG");
                                            zipOutputStream.putNextEntry(zipEntry);
                                            zipOutputStream.closeEntry();
                                            zipOutputStream.flush();
                                            zipOutputStream.close();
                                        } catch (IOException e) {
                                            layoutFile.delete();
                                            Logger.report(e);
                                        }
                                    }
                                    // For example, flags of 4 become 4 | 8 = 12; updateFlags is
                                    // then called so the new value takes effect.
                                    libraryItemDownloader.issue.flags.set(libraryItemDownloader.getFlags() | 8);
                                    libraryItemDownloader.issue.updateFlags();
                                } else if (!libraryItemDownloader.queue.contains(libraryItemDownloader.logTask)) {
                                    libraryItemDownloader.queue.add(libraryItemDownloader.logTask);
                                }
                            } else {
                                libraryItemDownloader.removeTask(libraryItemDownloader.logTask);
                                libraryItemDownloader.issue.flags.set(libraryItemDownloader.getFlags() | 1024);
                                libraryItemDownloader.issue.updateFlags();
                                libraryItemDownloader.issue.setProgress(libraryItemDownloader.startTask(), true);
                            }
                            // The layout task follows the same pattern as the log task, using bit
                            // 512, but no marker file is written.
                            if ((libraryItemDownloader.getFlags() & 512) == 0 && libraryItemDownloader.issue.smartEnabled) {
                                if (libraryItemDownloader.layoutTask.items.isEmpty()) {
                                    libraryItemDownloader.removeTask(libraryItemDownloader.layoutTask);
                                    libraryItemDownloader.issue.flags.set(libraryItemDownloader.getFlags() | 512);
                                    libraryItemDownloader.issue.updateFlags();
                                } else if (!libraryItemDownloader.queue.contains(libraryItemDownloader.layoutTask)) {
                                    libraryItemDownloader.queue.add(libraryItemDownloader.layoutTask);
                                }
                            } else {
                                libraryItemDownloader.removeTask(libraryItemDownloader.layoutTask);
                            }
                            // The pages and item-file tasks are dropped when their bit (2048, 16)
                            // is set or they have no items; otherwise each is queued once.
                            if ((libraryItemDownloader.getFlags() & 2048) != 0 || libraryItemDownloader.pagesTask.items.isEmpty()) {
                                libraryItemDownloader.removeTask(libraryItemDownloader.pagesTask);
                            } else if (!libraryItemDownloader.queue.contains(libraryItemDownloader.pagesTask)) {
                                libraryItemDownloader.queue.add(libraryItemDownloader.pagesTask);
                            }
                            if ((libraryItemDownloader.getFlags() & 16) != 0 || libraryItemDownloader.itemFileTask.items.isEmpty()) {
                                libraryItemDownloader.removeTask(libraryItemDownloader.itemFileTask);
                            } else if (!libraryItemDownloader.queue.contains(libraryItemDownloader.itemFileTask)) {
                                libraryItemDownloader.queue.add(libraryItemDownloader.itemFileTask);
                            }
                            // Only one of pdfTask (bit 128) or pageTask (bit 32) is considered per
                            // call, chosen by whether PDF is supported.
                            if (PdfDocument.isPDFSupported()) {
                                if ((libraryItemDownloader.getFlags() & 128) != 0 || libraryItemDownloader.pdfTask.items.isEmpty()) {
                                    libraryItemDownloader.removeTask(libraryItemDownloader.pdfTask);
                                } else if (!libraryItemDownloader.queue.contains(libraryItemDownloader.pdfTask)) {
                                    libraryItemDownloader.queue.add(libraryItemDownloader.pdfTask);
                                }
                            } else if ((libraryItemDownloader.getFlags() & 32) != 0 || libraryItemDownloader.pageTask.items.isEmpty()) {
                                libraryItemDownloader.removeTask(libraryItemDownloader.pageTask);
                            } else if (!libraryItemDownloader.queue.contains(libraryItemDownloader.pageTask)) {
                                libraryItemDownloader.queue.add(libraryItemDownloader.pageTask);
                            }
                            // Every task in the queue gets startTask, including tasks queued on
                            // earlier calls.
                            Iterator it = libraryItemDownloader.queue.iterator();
                            while (it.hasNext()) {
                                ((LibraryItemDownloader.DownloadTask) it.next()).startTask();
                            }
                        }
                        break;
                    }
                }
                break;
            case 1:
                AlertDialog alertDialog = (AlertDialog) obj;
                Throwable throwable = (Throwable) object;
                // The error is only logged; the dialog is dismissed in every case.
                Logger.INSTANCE.d(throwable);
                alertDialog.dismiss();
                break;
            case 2:
                HubViewModel hubViewModel = (HubViewModel) obj;
                ServiceFlag serviceFlag = (ServiceFlag) object;
                // Setting the current value again makes observers receive it again; the
                // ServiceFlag contents are never read.
                hubViewModel.newspapersLiveData.setValue(hubViewModel.newspapersLiveData.getValue());
                break;
            case 3:
                NewspapersViewModel newspapersViewModel = (NewspapersViewModel) obj;
                CatalogItemsEvent catalogItemsEvent = (CatalogItemsEvent) object;
                // Any catalog items event triggers a full reload; the event itself is not
                // inspected.
                newspapersViewModel.loadNewspapers();
                break;
            default:
                ArticleSearchViewModel articleSearchViewModel = (ArticleSearchViewModel) obj;
                Throwable error = (Throwable) object;
                String message = error.getMessage();
                // A null error message is replaced by an empty string before being written into a
                // copy of issuesState.
                articleSearchViewModel.issuesState = Resource.copy$default(articleSearchViewModel.issuesState, message == null ? "" : message, false, null, false, 12, null);
                break;
        }
    }

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object object) {
        // kind is ignored here, so every instance used as a Function must hold an event store.
        SQLiteEventStore eventStore = (SQLiteEventStore) this.target;
        Cursor cursor = (Cursor) object;
        // Each row supplies an int in column 0 and a string in column 1, and each is recorded as
        // dropped for MESSAGE_TOO_OLD. The return value is always null.
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            eventStore.recordLogEventDropped(i, LogEventDropped.Reason.MESSAGE_TOO_OLD, string);
        }
        return null;
    }

    @Override
    public final void onResult(boolean authorized, Service service) {
        AuthorizationFragment fragment = (AuthorizationFragment) this.target;
        // The "email" provider is logged only on success, but finishWithResult(-1, false) runs
        // either way.
        if (authorized) {
            AccountViewModel viewModel = fragment.getViewModel();
            viewModel.logProviderSelected("email", service);
        }
        fragment.finishWithResult(-1, false);
    }

    @Override
    public final boolean test(Object object) {
        Object obj = this.target;
        switch (this.kind) {
            case 2:
                ServiceFilter serviceFilter = (ServiceFilter) obj;
                ServicePair servicePair = (ServicePair) object;
                // A pair passes only when its first service is synced and the filter is not
                // excluded.
                if (!servicePair.first.synced || serviceFilter.excluded) {
                    return false;
                }
                return true;
            default:
                Article article = (Article) obj;
                ArticleEvent articleEvent = (ArticleEvent) object;
                // Compares by reference, so an equal but distinct Article instance does not match.
                return articleEvent.article == article;
        }
    }
}
