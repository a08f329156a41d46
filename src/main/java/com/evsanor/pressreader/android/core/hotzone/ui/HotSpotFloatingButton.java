/*
 * Shows a floating button whose icon tint follows the current hotspot type from the app's media
 * store. It hides the button when the feature flags turn it off, no hotspot is known or the device
 * is offline. Each constructor runs setupLifecycle, which sets the click action, builds the
 * observer and registers activity lifecycle callbacks. Attaching re-registers those callbacks,
 * paints the current hotspot and subscribes the observer. Pausing the host activity disposes that
 * subscription and releases the store, resuming renews it, and detaching ends both.
 */
package com.evsanor.pressreader.android.core.hotzone.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;

import app.core.NetworkUtils;

import config.AppConfiguration;

import hotspot.HotspotInfo;

import observers.HotSpotObserver;

import androidx.core.graphics.drawable.DrawableCompat;


import io.reactivex.disposables.Disposable;

import callbacks.HotzoneController;

import ui.transitions.FragmentFactory;

public class HotSpotFloatingButton extends FloatingActionButton {

    /**
     * Handed to the media store on every new subscription; it is built once per button.
     */
    public HotSpotObserver hotSpotListener;
    /**
     * Null until the first attach. The resume callback only renews a subscription that exists and
     * is disposed, so it never subscribes before attach.
     */
    public Disposable hotSpotSubscription;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public HotSpotFloatingButton(Context context) {
        super(context);
        setupLifecycle(context);
    }

    public HotSpotFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLifecycle(context);
    }

    public HotSpotFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLifecycle(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lifecycle callbacks are registered again after an earlier detach, without duplicating them.
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Paints the store's current hotspot at once instead of waiting for the observer to
        // report.
        Pair<HotspotInfo, Boolean> entry = new Pair<>(AppContainer.getInstance().getMediaStore().hotspot, false);
        updateHotSpot(entry);
        // Subscribes only when there is no live subscription, so a resume that already
        // resubscribed is not doubled.
        if (hotSpotSubscription == null || hotSpotSubscription.isDisposed()) {
            hotSpotSubscription = AppContainer.getInstance().getMediaStore()
                    .subscribe(hotSpotListener);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // The subscription is disposed, the store released and the callbacks removed, so a
        // detached button no longer reacts to its activity pausing or resuming.
        hotSpotSubscription.dispose();
        AppContainer.getInstance().getMediaStore().release();
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        super.onDetachedFromWindow();
    }

    public final void setupLifecycle(Context context) {
        // Set on click listener
        setOnClickListener(v -> AppContainer.getInstance().getMediaStore().showDialog(FragmentFactory.getActivity(getContext()), null));
        hotSpotListener = new HotSpotObserver(this);
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the activity that hosts this button counts; other activities resuming leave
                // the subscription alone.
                if (activity == FragmentFactory.getActivity(getContext())) {
                    if (hotSpotSubscription != null && hotSpotSubscription.isDisposed()) {
                        hotSpotSubscription = AppContainer.getInstance().getMediaStore()
                                .subscribe(hotSpotListener);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == FragmentFactory.getActivity(getContext())) {
                    // release is paired with dispose and runs only while a subscription is live,
                    // so a second pause does not release the store again.
                    if (hotSpotSubscription != null && !hotSpotSubscription.isDisposed()) {
                        hotSpotSubscription.dispose();
                        AppContainer.getInstance().getMediaStore().release();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Shows the button only when the flags are neither hidden nor disabled, the entry holds a
     * hotspot whose type is not 0, and the device is connected. Type 1 uses the active colour,
     * type 4 the restricted colour, and any other non-zero type, such as 2, the inactive colour.
     */
    public final void updateHotSpot(Pair<HotspotInfo, Boolean> entry) {
        AppConfiguration.Flags flags = AppContainer.getInstance().getAppConfiguration().flags;
        boolean enabled = !flags.hidden && !flags.disabled;
        if (enabled && entry != null && entry.first != null && entry.first.type != 0 && NetworkUtils.isConnected()) {
            HotzoneController controller = AppContainer.getInstance().getMediaStore();
            HotspotInfo hotspot = entry.first;
            int color = controller.context.getResources().getColor(R.color.hotspot_inactive);
            int type = hotspot.type;
            if (type == 4) {
                color = controller.context.getResources().getColor(R.color.hotspot_restricted);
            } else if (type == 1) {
                color = controller.context.getResources().getColor(R.color.hotspot_active);
            }
            // mutate() gives this button its own drawable state, so the tint does not spread to
            // other drawables loaded from the same resource.
            Drawable drawable = controller.context.getResources().getDrawable(R.drawable.i_hotspot).mutate();
            DrawableCompat.setTint(drawable, color);
            setImageDrawable(drawable);
            show();
        } else {
            hide();
        }
    }

    public static final int DEFAULT_STATE = 0;
}
