package app.download;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

import app.core.TaskExecutor;

/** The download's progress rule (LibraryItemDownloader.startTask): the tasks' weights until every size is known, then real bytes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadProgressTest {

    @Test
    public void progressWeighsTasksUntilSizesAreKnown() {
        Issue issue = new Issue();
        LibraryItemDownloader downloader = new LibraryItemDownloader(issue, new TaskExecutor("test", 1, 1));
        assertEquals(0, downloader.startTask());
        // The pages (weight 34) half done, the thumbnails (weight 2) not started: 17 of 36.
        downloader.tasks.add(downloader.itemFileTask);
        downloader.tasks.add(downloader.thumbnailTask);
        downloader.itemFileTask.totalBytes = 100;
        downloader.itemFileTask.bytesDone = 50;
        assertEquals(47, downloader.startTask());
        // Once every task knows its size the real byte counts count: 50 + 300 of 100 + 400.
        downloader.thumbnailTask.totalBytes = 400;
        downloader.thumbnailTask.bytesDone = 300;
        assertEquals(70, downloader.startTask());
        // More bytes than announced never go past 100.
        downloader.itemFileTask.bytesDone = 900;
        downloader.thumbnailTask.bytesDone = 900;
        assertEquals(100, downloader.startTask());
    }
}
