/*
 * Rounds a cover's corners for Glide: transform paints the source bitmap through a clamped shader
 * into a pooled bitmap of the same size as one rounded rectangle, while the disk cache key, equals
 * and hashCode all depend on both radii, so covers rounded differently are cached apart.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Rounds the corners of a cover with the given horizontal and vertical radius (pixels). */
class RoundedCorners(val radiusX: Float, val radiusY: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The result keeps the source's own size; outWidth and outHeight are not used.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(result).drawRoundRect(
            RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat()), radiusX, radiusY, paint
        )
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // With radii 8 and 12 the key ends in "(8.0,12.0)", so each pair of radii gets its own
        // disk cache entries.
        messageDigest.update("app.transform.RoundedCorners($radiusX,$radiusY)".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCorners && other.radiusX == radiusX && other.radiusY == radiusY

    override fun hashCode(): Int = 31 * radiusX.hashCode() + radiusY.hashCode()
}
