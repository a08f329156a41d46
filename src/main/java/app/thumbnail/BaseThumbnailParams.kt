package app.thumbnail

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.RequestBuilder

/** What a thumbnail view loads: an issue's cover, asked for at pixelWidth (dp; 0 = the server's size). */
abstract class BaseThumbnailParams : Cloneable {
    @JvmField var pixelWidth: Int = 0

    abstract fun load(view: View): RequestBuilder<Bitmap>

    public override fun clone(): Any = super.clone()
}
