/*
 * Callback through which a decoded bitmap is handed to a view the implementer owns.
 */
package app.ui;

import android.graphics.Bitmap;

public interface BitmapTarget {
    public void setViewImageBitmap(Bitmap bitmap);
}
