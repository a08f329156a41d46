/*
 * Stand-in for the device PDF engine (ep.odyssey): a native page renderer that can't be had here.
 * It reports PDF as unsupported, so the reader takes its page-image path (pages, zooms and
 * thumbnails downloaded as images), and it renders nothing.
 */
package ep.odyssey;

import android.graphics.Bitmap;

public class PdfDocument {
    private boolean released;

    public static boolean isPDFSupported() {
        return false;
    }

    public int getPageCount() {
        return 0;
    }

    public float getWidth(int page) {
        return 0;
    }

    public float getHeight(int page) {
        return 0;
    }

    public boolean renderPageToBitmapWithBackground(Bitmap bitmap, int page, float scaleX, float scaleY, int background) {
        return false;
    }

    public boolean renderPageSliceToBitmapWithBackground(Bitmap bitmap, int page, int left, int top, int width, int height,
                                                         float scaleX, float scaleY, int background) {
        return false;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
