package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.BiPredicate;

/**
 * Stand-in for the Google Mobile Ads SDK's ad view (see AdSize). There is no ad network here: a
 * request is filled when the inventory (unit id, size "WxH") fills its unit in one of the view's
 * sizes, with a placeholder ad (a solid box of that size with the word "Ad"), else it ends "no
 * fill"; either is told to the listener on the main thread. The content-server stand-in hands in
 * its data set's inventory (ContentData.adUnits); with none, nothing fills.
 */
public abstract class BaseAdView extends FrameLayout {
    public static BiPredicate<String, String> inventory = (unit, size) -> false;
    private String adUnitId;
    private AdListener adListener;
    public int requests;

    protected BaseAdView(Context context) {
        super(context);
    }

    /** The sizes the next request asks for. */
    protected abstract AdSize[] requestedSizes();

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        requests++;
        AdSize filled = null;
        for (AdSize size : requestedSizes()) {
            if (filled == null && inventory.test(adUnitId, size.toString())) {
                filled = size;
            }
        }
        if (filled != null) {
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
            float density = getResources().getDisplayMetrics().density;
            addView(ad, new LayoutParams((int) (filled.width * density), (int) (filled.height * density)));
        }
        AdListener listener = adListener;
        if (listener != null) {
            boolean fill = filled != null;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad for " + adUnitId));
                }
            });
        }
    }
}
