package com.evsanor.pressreader.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evsanor.kioskoymas.android.hc.R;

import app.download.Issue;
import app.libraryview.MyLibraryItemView;
import app.openflow.CloneableItem;

/**
 * The download state drawn over an issue's cover: a cloud mark while the issue waits to be
 * downloaded (or can be fetched again), a progress bar while it downloads, nothing once it is
 * ready. It can follow a library item, whose progress it shows on refresh().
 */
public class NewspaperDownloadProgress extends FrameLayout implements MyLibraryItemView {
    /** What an order or thumbnail screen knows about the issue's download. */
    public enum DownloadState { None, Cloud, Downloading, Ready }

    /** The state of a library item's download, as the download tracker reports it. */
    public enum Status { Stopped, Downloading, Cloud, Ready, Error }

    /** Whether a tap on the progress acts. */
    public enum State { Enabled, Disabled }

    private final ProgressBar progressBar;
    private final ImageView cloudMark;
    private DownloadState downloadState = DownloadState.None;
    private CloneableItem mylibraryGroup;

    public NewspaperDownloadProgress(Context context) {
        this(context, null);
    }

    public NewspaperDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        cloudMark = new ImageView(context);
        cloudMark.setImageResource(R.drawable.ic_download_cloud);
        addView(cloudMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setState(DownloadState.None, -1);
    }

    /** Shows the state; a progress of -1 keeps the bar where it is. */
    public void setState(DownloadState state, int progress) {
        downloadState = state;
        progressBar.setVisibility(state == DownloadState.Downloading ? VISIBLE : GONE);
        cloudMark.setVisibility(state == DownloadState.Cloud ? VISIBLE : GONE);
        if (progress >= 0) {
            progressBar.setProgress(progress);
        }
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public State getState() {
        return isEnabled() ? State.Enabled : State.Disabled;
    }

    /** Follows this library item from now on and shows where its download stands. */
    public void setMylibraryGroup(CloneableItem group) {
        mylibraryGroup = group;
        refresh();
    }

    @Override
    public CloneableItem getMyLibraryGroupItem() {
        return mylibraryGroup;
    }

    @Override
    public void refresh() {
        Issue issue = mylibraryGroup == null ? null : mylibraryGroup.item;
        if (issue == null) {
            setState(DownloadState.None, -1);
        } else if (issue.isCompleted()) {
            setState(DownloadState.Ready, 100);
        } else {
            setState(DownloadState.Downloading, issue.progress.get());
        }
    }
}
