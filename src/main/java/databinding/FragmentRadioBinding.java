/*
 * Binds the listening player's views: the constructor finds each one by id in the given tree once
 * and stores it in a final field, and inflate() builds that tree from fragment_radio first.
 * Callers then reach the views through these fields instead of repeated lookups, and getRoot()
 * hands back the view the fields were found from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewbinding.ViewBinding;

import com.evsanor.kioskoymas.android.hc.R;

/**
 * The views of fragment_radio (the listening player): toolbar (close, title, masthead, table of
 * contents), the title of the article read, the article preview, the seek bar with played/left times and the playback controls.
 */
public final class FragmentRadioBinding implements ViewBinding {
    public final View root;
    public final View radioToolbar;
    public final ImageView radioToolbarClose;
    public final TextView radioToolbarTitle;
    public final ImageView radioToolbarMasthead;
    public final ImageView radioToolbarToc;
    public final TextView radioArticleTitle;
    public final ViewSwitcher articlePreviewSwitcher;
    public final SeekBar radioPlaybackProgress;
    public final TextView radioPlaybackPlayed;
    public final TextView radioPlaybackLeft;
    /**
     * Kept as a plain View, so callers get no widget-specific methods without a cast.
     */
    public final View playbackControlStatus;
    public final ImageView playbackControlSpeed;
    public final ImageView playbackControlRewind15;
    public final ImageView playbackControlPrev;
    public final ImageView playbackControlPlay;
    public final ImageView playbackControlNext;
    public final ImageView playbackControlSkip15;
    public final View radioLoading;

    /**
     * Takes an already inflated tree; any id the tree lacks leaves its field null, since
     * findViewById returns null on a miss.
     */
    public FragmentRadioBinding(View view) {
        // root is whatever view was passed in, which is also the view every lookup below searches.
        root = view;
        radioToolbar = view.findViewById(R.id.radio_toolbar);
        radioToolbarClose = view.findViewById(R.id.radio_toolbar_close);
        radioToolbarTitle = view.findViewById(R.id.radio_toolbar_title);
        radioToolbarMasthead = view.findViewById(R.id.radio_toolbar_masthead);
        radioToolbarToc = view.findViewById(R.id.radio_toolbar_toc);
        radioArticleTitle = view.findViewById(R.id.radio_article_title);
        articlePreviewSwitcher = view.findViewById(R.id.article_preview_switcher);
        radioPlaybackProgress = view.findViewById(R.id.radio_playback_progress);
        radioPlaybackPlayed = view.findViewById(R.id.radio_playback_played);
        radioPlaybackLeft = view.findViewById(R.id.radio_playback_left);
        playbackControlStatus = view.findViewById(R.id.playback_control_status);
        playbackControlSpeed = view.findViewById(R.id.playback_control_speed);
        playbackControlRewind15 = view.findViewById(R.id.playback_control_rewind15);
        playbackControlPrev = view.findViewById(R.id.playback_control_prev);
        playbackControlPlay = view.findViewById(R.id.playback_control_play);
        playbackControlNext = view.findViewById(R.id.playback_control_next);
        playbackControlSkip15 = view.findViewById(R.id.playback_control_skip15);
        radioLoading = view.findViewById(R.id.radio_loading);
    }

    /**
     * With attachToParent true, LayoutInflater.inflate returns parent rather than the new layout's
     * root, so root becomes parent and the lookups search the parent's whole tree; with false,
     * parent only supplies layout params and root is the new layout.
     */
    public static FragmentRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentRadioBinding(inflater.inflate(R.layout.fragment_radio, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        // Returns the stored reference itself, the view given to the constructor.
        return root;
    }
}
