package com.appboy.ui.inappmessage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appboy.Appboy;
import com.appboy.models.InAppMessageModal;

/**
 * Stand-in for the Braze (Appboy) UI SDK's wrapper of a shown in-app message view (Braze is an
 * outside engagement service, not rebuilt here). It lays out a modal message in plain views (a
 * dimmed background, a white box with the header, the text and a Close button) and hands their
 * clicks to the app's merged listeners: the message view to InAppMessageClickRouter kind 0, the
 * close button to InAppMessageClickDispatcher kind 0 and the background to the shared
 * IN_APP_MESSAGE listener, which call the hooks below. A click on the message logs a click and
 * closes it, the close button closes it, a click on the background does nothing.
 */
public class DefaultInAppMessageViewWrapper {
    public final InAppMessageModal inAppMessage;
    public final View inAppMessageView;
    public final View closeButton;
    private final FrameLayout background;

    public DefaultInAppMessageViewWrapper(Context context, InAppMessageModal inAppMessage) {
        this.inAppMessage = inAppMessage;
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding((int) (24 * dp), (int) (24 * dp), (int) (24 * dp), (int) (16 * dp));
        TextView header = new TextView(context);
        header.setText(inAppMessage.header);
        header.setTextSize(20);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setTextColor(0xFF212121);
        box.addView(header);
        TextView text = new TextView(context);
        text.setText(inAppMessage.message);
        text.setTextSize(16);
        text.setTextColor(0xFF424242);
        text.setPadding(0, (int) (8 * dp), 0, (int) (16 * dp));
        box.addView(text);
        Button close = new Button(context);
        close.setText("Close");
        box.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        background = new FrameLayout(context);
        background.setBackgroundColor(0x99000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.setMargins((int) (32 * dp), 0, (int) (32 * dp), 0);
        background.addView(box, params);
        inAppMessageView = box;
        closeButton = close;
        inAppMessageView.setOnClickListener(new InAppMessageClickRouter(this, 0));
        closeButton.setOnClickListener(new InAppMessageClickDispatcher(this, 0));
        background.setOnClickListener(SharedClickListener.IN_APP_MESSAGE);
    }

    /** Puts the message over the activity's content. */
    public void open(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(background,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the message off the activity without closing it: it stays held for the user. */
    void takeOff() {
        if (background.getParent() instanceof ViewGroup) {
            ((ViewGroup) background.getParent()).removeView(background);
        }
    }

    public void close() {
        takeOff();
        Appboy.getInstance(background.getContext()).dropInAppMessage(background.getContext(), inAppMessage);
        AppboyInAppMessageManager.getInstance().onClosed(this);
    }

    public static void onCloseButtonClick(DefaultInAppMessageViewWrapper wrapper, View view) {
        wrapper.close();
    }

    public static void onMessageViewClick(DefaultInAppMessageViewWrapper wrapper, View view) {
        wrapper.inAppMessage.logClick();
        wrapper.close();
    }

    public static void onBackgroundClick(View view) {
    }
}
