package app.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Fills a banner card with its image: scaled to cover the card and cut to it from the centre. */
class BannerImageTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("app.transform.BannerImageTransformation".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is BannerImageTransformation

    override fun hashCode(): Int = BannerImageTransformation::class.java.name.hashCode()
}
