/*
 * Puts many unrelated behaviours behind one no-argument function. The constructor stores an
 * untyped payload and an integer kind, and invoke() casts the payload to the type that kind
 * expects and runs the matching branch. Most branches make a single call on the payload and return
 * its result or Unit. Kind 8 is by far the largest: it decodes an image source into a
 * BitmapDrawable, with a bounds pass, an optional EXIF pass and a full decode. Callers must pair
 * each kind with a payload of the right type, because every cast except the one in kind 0 throws
 * on a null or mismatched payload.
 */
package app.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable

import androidx.appcompat.app.AppCompatActivity
import androidx.exifinterface.media.ExifInterface
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

import java.util.concurrent.Callable

import app.webview.DispatchingFunction
import app.navigation2.BaseViewModel
import app.zenviro.LogCoroutine
import app.ads.AdvertisementRepository
import app.client2.ConfigBlock
import kotlin.math.roundToInt

/** A no-argument function whose body is chosen by [kind]; [payload] is the object it works on. */
class DispatchingAction(val payload: Any?, val kind: Int) : () -> Any? {
    /**
     * The result is whatever the chosen branch returns. Side-effect-only branches return Unit, so
     * callers cannot tell their outcomes apart by value.
     */
    override fun invoke(): Any? {
        // Kinds 0 to 19 have their own branches, and every other value, including negative ones,
        // falls through to the BaseViewModel branch.
        when (this.kind) { 
            0 -> {
                // The nullable cast lets a null payload or a null onClick pass without error, in
                // which case nothing runs.
                val state = payload as ServerEndIconState?
                state?.onClick?.invoke()
                return Unit
            }
            1 -> {
                // Kinds 1 to 5 hand the payload to a static helper on its own class and return
                // that helper's result unchanged.
                return RoomDatabase.d(payload as Runnable)
            }
            2 -> {
                val callable = payload as Callable<*>
                return RoomDatabase.b(callable)
            }
            3 -> {
                val statement = payload as SharedSQLiteStatement
                return SharedSQLiteStatement.a(statement)
            }
            4 -> {
                val connectionPool = payload as AndroidSQLiteDriverConnectionPool
                return AndroidSQLiteDriverConnectionPool.a(connectionPool)
            }
            5 -> {
                val openHelper = payload as FrameworkSQLiteOpenHelper
                return FrameworkSQLiteOpenHelper.a(openHelper)
            }
            // Kind 6 (restart the app) is RestartAppAction.
            6 -> {
                // The action is built and run at once, and Unit is returned whatever it does.
                RestartAppAction(payload as AppCompatActivity)()
                return Unit
            }
            7 -> {
                val loader = payload as f.i_2
                return loader.n.value as o.i_2
            }
            8 -> {
                // The decoder supplies both the request options and the image source used by all
                // three reads below.
                val decoder = payload as g.e_2
                val options = BitmapFactory.Options()
                val requestOptions = decoder.b
                val imageSource = decoder.a
                val bufferedSource = imageSource.n()
                val exceptionCatchingSource = g.b_2(bufferedSource)
                // After each read from this source, exceptionCatchingSource.h is checked and any
                // exception held there is rethrown, so a failed read stops decoding.
                val safeSource = gn.k_2.f(exceptionCatchingSource)
                // First pass only reads the image bounds and mime type.
                options.inJustDecodeBounds = true
                val peekedSource = gn.k_2.f(jm.c0_2(safeSource))
                BitmapFactory.decodeStream(jm.h_2(peekedSource, 1), null, options)
                val boundsException = exceptionCatchingSource.h as Exception?
                if (boundsException != null) throw boundsException
                // This must be reset before the full decode, or that decode would also fill in
                // only the bounds and the null-bitmap check below would throw.
                options.inJustDecodeBounds = false
                val outMimeType = options.outMimeType
                val exifPolicy = decoder.d
                // RESPECT_PERFORMANCE reads EXIF only for mime types listed in g.n_2.a, IGNORE
                // never reads it and RESPECT_ALL always does.
                val readExif = when (exifPolicy) {
                    g.k_2.RESPECT_PERFORMANCE -> outMimeType != null && g.n_2.a.contains(outMimeType)
                    g.k_2.IGNORE -> false
                    g.k_2.RESPECT_ALL -> true
                    else -> throw NoWhenBranchMatchedException()
                }
                val exifData = if (readExif) {
                    val exifInterface = ExifInterface(g.j_2(jm.h_2(gn.k_2.f(jm.c0_2(safeSource)), 1)))
                    g.i_2(exifInterface.isFlipped, exifInterface.rotationDegrees)
                } else {
                    // When EXIF is skipped, the fixed value g.i_2.c supplies the flip and
                    // rotation.
                    g.i_2.c
                }
                val rotationDegrees = exifData.b
                val isFlipped = exifData.a
                val exifException = exceptionCatchingSource.h as Exception?
                if (exifException != null) throw exifException
                options.inMutable = false
                val colorSpace = requestOptions.c
                val context = requestOptions.a
                val size = requestOptions.d
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
                options.inPremultiplied = requestOptions.h
                val requestedConfig = requestOptions.b
                // Any flip or rotation is later drawn through a Canvas, which cannot draw into a
                // HARDWARE bitmap. So a null or HARDWARE config becomes ARGB_8888 in that case.
                val transformableConfig = if ((isFlipped || rotationDegrees > 0) && (requestedConfig == null || requestedConfig == Bitmap.Config.HARDWARE)) Bitmap.Config.ARGB_8888 else requestedConfig
                // When requestOptions.g is set, an ARGB_8888 JPEG is decoded as RGB_565.
                val jpegConfig =
                    if (requestOptions.g && transformableConfig == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") Bitmap.Config.RGB_565 else transformableConfig
                val outConfig = options.outConfig
                val rgbaF16Config = Bitmap.Config.RGBA_F16
                // A source that reports RGBA_F16 keeps that config unless HARDWARE was chosen.
                val preferredConfig = if (outConfig == rgbaF16Config && jpegConfig != Bitmap.Config.HARDWARE) rgbaF16Config else jpegConfig
                options.inPreferredConfig = preferredConfig
                val metadata = imageSource.m()
                // For this metadata type at the original size, scaling uses density alone:
                // metadata.c is the source density and the display density is the target.
                if (metadata is g.r_2 && size == p.f_2.c) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.c
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // If the bounds pass found no usable size, the image is decoded without
                    // sampling or scaling.
                    if (outWidth <= 0 || outHeight <= 0) {
                        options.inSampleSize = 1
                        options.inScaled = false
                    } else {
                        // Width and height are swapped when the EXIF data rotates the image by a quarter turn.
                        val srcWidth = if (rotationDegrees == 90 || rotationDegrees == 270) outHeight else outWidth
                        val srcHeight = if (rotationDegrees == 90 || rotationDegrees == 270) outWidth else outHeight
                        val scale = requestOptions.e
                        val originalSize = p.f_2.c
                        // The original size keeps the source dimensions. Any other size converts
                        // its a and b values with scale.
                        val dstWidth = if (size == originalSize) srcWidth else s.h_2.d(size.a, scale)
                        val dstHeight = if (size == originalSize) srcHeight else s.h_2.d(size.b, scale)
                        // highestOneBit rounds down to a power of two. For example, a 4000x3000
                        // source with a 1000x1000 target gives 4 for width and 2 for height.
                        // Branch 1 then picks 2 and branch 2 picks 4.
                        val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                        val scaleMapping = g.h_2.`$SwitchMap$p$e_2`
                        val scaleBranch = scaleMapping[scale.ordinal]
                        val chosenSampleSize = when (scaleBranch) {
                            1 -> Math.min(widthSampleSize, heightSampleSize)
                            2 -> Math.max(widthSampleSize, heightSampleSize)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // A target larger than the source makes the division 0, so the sample size
                        // is clamped to 1.
                        val sampleSize = if (chosenSampleSize < 1) 1 else chosenSampleSize
                        options.inSampleSize = sampleSize
                        val sampleSizeDouble = sampleSize.toDouble()
                        // Continuing the example with sample size 2 gives widthScale 1000/2000 =
                        // 0.5 and heightScale 1000/1500 ≈ 0.667. Branch 1 takes 0.667 and branch 2
                        // takes 0.5.
                        val widthScale = dstWidth / (srcWidth / sampleSizeDouble)
                        val heightScale = dstHeight / (srcHeight / sampleSizeDouble)
                        val scaleFactorBranch = scaleMapping[scale.ordinal]
                        var scaleFactor: Double = when (scaleFactorBranch) {
                            1 -> Math.max(widthScale, heightScale)
                            2 -> Math.min(widthScale, heightScale)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // When requestOptions.f is set, the scale factor is capped at 1.0, so the
                        // image is never enlarged.
                        if (requestOptions.f && scaleFactor > 1.0) scaleFactor = 1.0
                        val isUnscaled = if (scaleFactor != 1.0) false else true
                        options.inScaled = isUnscaled.not()
                        if (isUnscaled.not()) {
                            if (scaleFactor > 1.0) {
                                // BitmapFactory scales by inTargetDensity/inDensity. Holding one
                                // side at Integer.MAX_VALUE turns the factor into that ratio, so
                                // 0.5 gives MAX_VALUE*0.5 over MAX_VALUE.
                                options.inDensity = (Integer.MAX_VALUE / scaleFactor).roundToInt()
                                options.inTargetDensity = Integer.MAX_VALUE
                            } else {
                                options.inDensity = Integer.MAX_VALUE
                                options.inTargetDensity = (Integer.MAX_VALUE * scaleFactor).roundToInt()
                            }
                        }
                    }
                }
                // use closes safeSource after the final decode, so no later branch step may read
                // from it.
                val decodedBitmap = safeSource.use { source ->
                    BitmapFactory.decodeStream(jm.h_2(source, 1), null, options)
                }
                val decodeException = exceptionCatchingSource.h as Exception?
                if (decodeException != null) throw decodeException
                // A decode that returns null without an exception held in the source means the
                // data could not be read as an image.
                var bitmap = decodedBitmap ?: throw  IllegalStateException(
                    "BitmapFactory returned a null bitmap. " + "Often this means BitmapFactory could not decode the image data " + "read from the input source (e.g. network, disk, or memory) " + "as it's not encoded as a valid image format."
                )
                // The bitmap is tagged with the display density, whatever density the decode
                // scaled it with.
                bitmap.setDensity(context.resources.displayMetrics.densityDpi)
                if (isFlipped || rotationDegrees > 0) {
                    // Applies the EXIF flip and rotation to a new bitmap.
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0F
                    val centerY = bitmap.height / 2.0F
                    if (isFlipped) {
                        matrix.postScale(-1.0F, 1.0F, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0.0F, 0.0F, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    // Flipping and rotating about the centre can push the bounds off the origin.
                    // For example, 400x300 rotated 90 degrees maps to left 50, top -50, so the
                    // matrix is shifted by (-50, 50) to land in a 300x400 bitmap.
                    if (bounds.left != 0.0F || bounds.top != 0.0F) {
                        matrix.postTranslate(-bounds.left, -bounds.top)
                    }
                    // A quarter turn swaps the width and height of the target bitmap, while 180
                    // degrees or a flip alone keeps them.
                    val transformedBitmap = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(
                            bitmap.width,
                            bitmap.height,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    } else {
                        Bitmap.createBitmap(
                            bitmap.height,
                            bitmap.width,
                            bitmap.config ?: Bitmap.Config.ARGB_8888
                        )
                    }
                    val canvas = Canvas(transformedBitmap)
                    canvas.drawBitmap(bitmap, matrix, g.l_2.a)
                    // The decoded bitmap is recycled once drawn, so only the transformed bitmap is
                    // used after this point.
                    bitmap.recycle()
                    bitmap = transformedBitmap
                }
                val resources = context.resources
                val bitmapDrawable = BitmapDrawable(resources, bitmap)
                // The result is marked as sampled when the decode was downsampled or
                // density-scaled.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                return g.g_2(bitmapDrawable, isSampled)
            }
            9 -> {
                val repository = payload as AdvertisementRepository
                // The ad loader's e() runs before the selected ad source's a().
                repository.adLoader.e()
                repository.selectAdSource().a()
                return Unit
            }
            10 -> {
                val serializer = payload as nl.f_2
                // Builds a descriptor named kotlinx.serialization.Polymorphic with no type
                // parameters, whose builder is DispatchingFunction kind 20 over the same
                // serializer. It is then paired with the serializer's base class.
                val descriptor = f5.t1_2.f(
                    "kotlinx.serialization.Polymorphic",
                    pl.c.h,
                    arrayOf<pl.g_2>(),
                    DispatchingFunction(serializer, 20)
                )
                val baseClass = serializer.a
                return pl.b_2(descriptor, baseClass)
            }
            11 -> {
                val descriptor = payload as pl.h_2
                val elementDescriptors = descriptor.k
                // Passes the descriptor together with its own k value to rl.b1_2.e and returns the
                // result.
                return rl.b1_2.e(descriptor, elementDescriptors)
            }
            12 -> {
                val job = payload as yk.m1_2
                job.e0()
                return Unit
            }
            13 -> {
                val target = payload as ui.b_2
                return target.a()
            }
            14 -> {
                // Returns the payload as is, with no cast and no check, so null is returned as
                // null.
                return payload
            }
            15 -> {
                val unitSerializer = payload as rl.y0_2
                // Builds the kotlin.Unit descriptor with no type parameters. DispatchingFunction
                // kind 26 over the unit serializer is its builder.
                return f5.t1_2.f("kotlin.Unit", pl.k_2.k, arrayOf<pl.g_2>(), DispatchingFunction(unitSerializer, 26))
            }
            16 -> {
                val owner = payload as ui.a_2
                val dispatcher = yk.r0_2.b
                val target = owner.c_3
                val block = LogCoroutine(target, owner, null)
                // Passes yk.e1_2.b, the dispatcher yk.r0_2.b, a LogCoroutine over owner.c_3 and
                // owner, and the value 2 to io.ktor.utils.io.j0.u, then returns its result.
                return io.ktor.utils.io.j0.u(yk.e1_2.b, dispatcher, block, 2)
            }
            17 -> {
                val channel = payload as io.ktor.utils.io.t_2
                // The cast is the only work done here: it checks the type and returns the same
                // object.
                return channel
            }
            18 -> {
                val array = payload as Array<Any?>
                // Kinds 18 and 19 return a fresh iterator over an array or an iterable.
                return array.iterator()
            }
            19 -> {
                val iterable = payload as Iterable<*>
                return iterable.iterator()
            }
            else -> {
                // The fallback casts to BaseViewModel, so any unlisted kind with another payload
                // type throws here.
                val baseViewModel = payload as BaseViewModel
                baseViewModel.update(ConfigBlock(11))
                return Unit
            }
        }
    }
}
