package app.article.media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.download.Issue;

/** The media files kept for an issue's articles: those in the issue's folder (its key) under the media directory. */
public final class ArticleMediaLoader implements Callable<List<File>> {
    public final File directory;
    public final Issue issue;

    public ArticleMediaLoader(File directory, Issue issue) {
        this.directory = directory;
        this.issue = issue;
    }

    @Override
    public List<File> call() {
        List<File> media = new ArrayList<>();
        File[] files = new File(directory, issue.getIssueKey()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    media.add(file);
                }
            }
        }
        return media;
    }
}
