/*
 * Titled list container: it inflates a layout with a header, title, see-all link and empty-state
 * hint, then places a RecyclerViewEx into the viewRoot group. setAdapter attaches an adapter to
 * the current list and registers a shared data observer, so the header and empty hint follow the
 * item count as the adapter changes. Both setAdapter and the observer notify the optional
 * ChangeListener. setList swaps the RecyclerView, and getAdapter, setAdapter and getCurrentList
 * act on whichever list was set last.
 */
package com.evsanor.pressreader.android.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;

import app.fetch.ListLayoutRunnable;

import app.util.ContextUtils;

import logging.Logger2;

public class ListLayoutRecyclerView extends LinearLayout {
  public RecyclerView list;
  public final TextView titleView;
  public final TextView seeAllView;
  public final TextView emptyHintView;
  public final View toolbarTitleView;
  public ChangeListener listener;
  public int height;
  public ViewGroup stateParent;
  public View header;
  /**
   * Shared by every adapter this view attaches. Only inserts, removals and full changes refresh
   * the header, hint and listener; item changes and moves do not.
   */
  public final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
    public final void updateVisibility() {
      RecyclerView.Adapter adapter = ListLayoutRecyclerView.this.getAdapter();
      // Without an adapter the hint is left as it is, but the header goes INVISIBLE, keeping its
      // space, whenever there are no items.
      if (adapter != null) {
        emptyHintView.setVisibility(adapter.getItemCount() > 0 ? GONE : VISIBLE);
      }
      header.setVisibility(adapter != null && adapter.getItemCount() > 0 ? VISIBLE : INVISIBLE);
      if (listener != null) {
        listener.onChanged();
      }
      getAdapter();
    }

    @Override
    public void onChanged() {
      updateVisibility();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      updateVisibility();
    }

    @Override
    public void onItemRangeRemoved(int fromPosition, int toPosition) {
      updateVisibility();
    }
  };

  public ListLayoutRecyclerView(final Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.pr_list_layout, this);

    stateParent = findViewById(R.id.stateParent);
    emptyHintView = findViewById(R.id.txtEmptyHint);
    header = findViewById(R.id.header);
    emptyHintView.setVisibility(GONE);
    titleView = findViewById(R.id.title);
    seeAllView = findViewById(R.id.txtSeeAll);
    toolbarTitleView = findViewById(R.id.toolbarTitle);

    // In the layout editor no RecyclerView is created, so list stays null there.
    if (isInEditMode()) return;

    list = new RecyclerViewEx(getContext(), null);
    getRoot().addView(list);

    list.setLayoutManager(new LinearLayoutManager(getContext()));
    ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
    // addView gave the new list default layout params, which are then stretched to fill the root
    // in both directions.
    list.getLayoutParams().height = LayoutParams.MATCH_PARENT;
    layoutParams.width = LayoutParams.MATCH_PARENT;

  }


  public void setAdapter(RecyclerView.Adapter adapter) {
    // Identity check: passing the adapter already set skips unregistering, setting and
    // registering, so the observer is not added twice. Visibility and the listener still refresh.
    boolean sameAdapter = getAdapter() == adapter;

    if (!sameAdapter && getAdapter() != null && getAdapter().hasObservers()) {
      // Failures from unregistering or registering are logged, and setAdapter carries on.
      try {
        getAdapter().unregisterAdapterDataObserver(adapterObserver);
      } catch (Throwable e) {
        Logger2.log(e);
      }
    }
    if (!sameAdapter) {
      list.setAdapter(adapter);
    }
    if (!sameAdapter && adapter != null) {
      try {
        adapter.registerAdapterDataObserver(adapterObserver);
      } catch (Throwable e) {
        Logger2.log(e);
      }
    }
    RecyclerView.Adapter currentAdapter = getAdapter();
    header.setVisibility(currentAdapter != null && currentAdapter.getItemCount() > 0 ? VISIBLE : INVISIBLE);

    Activity activity = ContextUtils.findActivity(getContext());

    // The hint and the list children are updated only while the hosting activity exists and is not
    // finishing. An adapter with zero items shows the hint; no adapter or a non-empty one hides
    // it.
    if (activity != null && !activity.isFinishing()) {
      RecyclerView.Adapter ad = getAdapter();
      if (ad != null && ad.getItemCount() == 0) {
        emptyHintView.setVisibility(VISIBLE);
      } else {
        emptyHintView.setVisibility(GONE);
      }
      setCurrentListVisibility(VISIBLE);
      post(new ListLayoutRunnable(this, 1));
    }
    if (listener != null) {
      listener.onChanged();
    }
  }

  public void setCurrentListVisibility(int visibility) {
    ViewGroup root = getRoot();
    // Applies to every child of viewRoot, including a list placed there by setList.
    for (int i = 0; i < root.getChildCount(); i++) {
      root.getChildAt(i).setVisibility(visibility);
    }
  }

  public void setHeight(int height) {
    this.height = height;
    // Needs layout params already present, so call it only after this view has been added to a
    // parent.
    getLayoutParams().height = this.height;
    requestLayout();
  }

  public void setList(RecyclerView list) {
    ViewGroup root = getRoot();
    // Only the RecyclerView changes here; the adapter observer moves only on a later setAdapter
    // call.
    root.removeAllViews();
    root.addView(list);
    this.list = list;
  }

  public void setTitle(String title) {
    titleView.setText(title);
    // A null or empty title hides the toolbar title block, while the resource overload always
    // shows it.
    toolbarTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
  }

  public void setTitle(int resource) {
    titleView.setText(resource);
    toolbarTitleView.setVisibility(VISIBLE);
  }

  public RecyclerView.Adapter getAdapter() {
    return list.getAdapter();
  }

  public RecyclerView getCurrentList() {
    return list;
  }

  public ViewGroup getRoot() {
    return (ViewGroup) findViewById(R.id.viewRoot);
  }

  public TextView getSeeAll() {
    return seeAllView;
  }

  public ViewGroup getStateParent() {
    return stateParent;
  }

  public View getToolbarTitle() {
    return toolbarTitleView;
  }

  public void setListener(ChangeListener listener) {
    this.listener = listener;
  }

  public interface ChangeListener {

    void onChanged();
  }

}
