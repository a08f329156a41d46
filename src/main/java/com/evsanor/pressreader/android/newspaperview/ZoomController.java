/*
 * Contract for a paged, zoomable view: scale limits and steps, current and visible page, mapping
 * of vertical positions to pages, and scroll and zoom checks.
 */
package com.evsanor.pressreader.android.newspaperview;

public interface ZoomController
{
    boolean canZoomBy(float scaleDelta);
    int getCurrentPage();

    float getMinScale();
    float getNextScale(boolean out);

    float getScale();
    AbstractAnnotationRenderer[] getPages();

    int getPageCount();

    int getViewportPage();

    boolean isReady();

    boolean isScrolling();
    boolean isZoomed();


    boolean canScrollBy(float v);
    int pageAt(final float y);

    int pageForY(final float y);

    void reset();

    int nearestPage(float y);

    void zoomIn();

    void zoomOut();

}
