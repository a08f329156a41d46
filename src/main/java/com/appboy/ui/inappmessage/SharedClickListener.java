/*
 * Provides stateless click listeners as three shared instances keyed by kind: kind 0 forwards to
 * the in-app message background handler, and kinds 1 and 2 both post a reader close event on the
 * shared event bus.
 */
package com.appboy.ui.inappmessage;

import android.view.View;

import bus.EventBus;

import reader.ReaderEvent;

public final class SharedClickListener implements View.OnClickListener {
    public static final SharedClickListener IN_APP_MESSAGE = new SharedClickListener(0);
    public static final SharedClickListener NAVIGATION_PANEL = new SharedClickListener(1);
    public static final SharedClickListener READER_CLOSE = new SharedClickListener(2);
    public final int kind;

    public SharedClickListener(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 and 1 falls through to the same close post, so the navigation
        // panel and reader close instances behave identically.
        switch(this.kind) {
            case 0: {
                DefaultInAppMessageViewWrapper.onBackgroundClick(view);
                return;
            }
            case 1: {
                EventBus.instance.post(new ReaderEvent.Close());
                return;
            }
        }
        EventBus.instance.post(new ReaderEvent.Close());
    }
}
