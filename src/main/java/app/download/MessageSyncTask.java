/*
 * Runs on an executor to pass a list of messages for one service to IssueApi.deleteMessages,
 * logging any Throwable instead of letting it escape the task.
 */
package app.download;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.core.TaskExecutor;
import app.content.IssueApi;
import logging.Logger2;

public final class MessageSyncTask extends TaskExecutor.CancellableTask {
    public final List list;
    public final Service service;

    public MessageSyncTask(final Service service, final List list) {
        this.service = service;
        this.list = list;
    }

    @Override
    public final void run() {
        try {
            IssueApi.deleteMessages(this.service, this.list);
        } catch (Throwable th) {
            Logger2.log(th);
        }
    }
}
