package image.cache

import android.graphics.Bitmap

/**
 * A cached image value.
 *
 * @param bitmap The cached bitmap.
 * @param extras Extra information about the cached bitmap.
 */
class BitmapValue(
    val bitmap: Bitmap,
    val extras: Map<String, Any>,
) {

    /**
     * Values are equal when both bitmap and extras are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is BitmapValue) {
            if (bitmap == other.bitmap && extras == other.extras) {
                return true
            }
        }

        return false
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, keeping hashCode consistent with it.
        var result = bitmap.hashCode()

        result = 31 * result + extras.hashCode()

        return result
    }

    override fun toString(): String {
        return "Value(bitmap=$bitmap, extras=$extras)"
    }
}
