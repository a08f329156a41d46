package app.download2

import app.core.TaskExecutor
import app.download.Issue
import app.download.LibraryItemDownloader
import bus.EventBus
import events.BookDownloadCompleteEvent
import java.io.File

/**
 * Downloads the license files of a book item.
 */
class LicenseDownloadJob(issue: Issue?, threadPool: TaskExecutor) :
    LibraryItemDownloader(issue, threadPool) {

    /**
     * The same task instance is kept so that repeated start() calls can find it in tasks
     * and never add it twice.
     */
    val fileTask = LicenseFileTask()

    inner class LicenseFileTask : DownloadTask(128,
        true, 10, 60) {

        override fun getFile(): File {
            val bookItem: BookItem = issue as BookItem
            return File(bookItem.getStorageDir(true), "file")
        }

        override fun onComplete() {
            EventBus.post(BookDownloadCompleteEvent(issue))
        }
    }

    override fun start() {
        synchronized(tasks) {
            // URLs are cleared and refilled from the item on every start, so repeated calls never
            // accumulate duplicate URLs.
            fileTask.pending.clear()
            for (url in issue.listeners) {
                fileTask.pending.add(url as String)
            }

            // When bit 0x80 of flags is set, the task is dropped instead of queued.
            if ((getFlags() and 0x80) != 0) {
                removeTask(fileTask)
            } else if (!tasks.contains(fileTask)) {
                tasks.add(fileTask)
            }

            // Every job in tasks is started under the lock, not only fileTask.
            for (job in tasks) {
                job.startTask()
            }
        }
    }
}
