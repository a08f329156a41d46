/*
 * Deletes everything stored for a document item as a cancellable background task: cached pages,
 * expunge records, statistics keyed by the item's cid, its archive, its cache directory and its
 * billing client entry. DocumentItem.open passes the same item as both issue and documentItem.
 */
package document.items;

import app.core.TaskExecutor;

import app.db.ExpungeMigration;

import app.di2.AppContainer;

import app.download.Issue;

import files.FileUtils;

import app.mylibrary.MyLibraryStatsDbAdapter;

import pagecache.PageStore;

public final class DocumentSaveTask extends TaskExecutor.CancellableTask {
    public final Issue issue;
    public final DocumentItem documentItem;

    public DocumentSaveTask(Issue issueMetadata, DocumentItem documentItem) {
        issue = issueMetadata;
        this.documentItem = documentItem;
    }

    @Override
    public void run() {
        PageStore.deletePages(issue);
        ExpungeMigration.deleteExpunges(issue);
        MyLibraryStatsDbAdapter.deleteStats(documentItem.cid);
        documentItem.deleteArchive();
        FileUtils.deleteDirectory(documentItem.getCacheDirectory());
        AppContainer.getInstance().getBillingClient().remove(issue);

    }
}
