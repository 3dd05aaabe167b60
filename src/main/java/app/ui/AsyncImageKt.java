/*
 * Draws a Compose Image whose painter loads the image named by an Integer through an ImageLoader.
 * The loader comes from the LocalImageLoader composition local, or else from a process-wide
 * instance in ImageLoaderHolder that is created on first use. One AsyncImagePainter is kept in the
 * composition slot table and its settings are refreshed on every run. For a restart, Compose calls
 * StyleComposeLambda kind 0, which calls AsyncImage again.
 */
package app.ui;

import android.content.Context;
import android.os.Trace;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectionModeKt;

import app.zenviro.ImageLoader;
import app.zenviro.ImageLoaderHolder;
import label.ButtonLabel;
import painter.AsyncImagePainter;
import painter.ImageRequestKt;
import painter.LocalImageLoader;
import painter.RememberImageRequestKt;
import request.ImageRequest;
import transform.PainterTransform;

public abstract class AsyncImageKt {
    public static final void AsyncImage(Modifier modifier, Integer num, Composer composer, int i) {
        int i2;
        Composer startRestartGroup = composer.startRestartGroup(1331680833);
        // Bits 1-3 of the mask describe modifier. When the caller left them 0 (unknown), the
        // composer is asked, and the result is marked 4 (changed) or 2 (same).
        if ((i & 6) == 0) {
            i2 = (startRestartGroup.changed(modifier) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        // The same check for num in bits 4-6: 32 means changed and 16 means unchanged.
        if ((i & 48) == 0) {
            i2 |= startRestartGroup.changedInstance(num) ? 32 : 16;
        }
        // With both parameters unchanged and no force bit, i2 is 2|16 = 18 and 18 & 19 = 18, so
        // the first argument is false and the composer may skip. If modifier changed, i2 holds 4
        // instead, i2 & 19 = 16 and the body runs.
        if (startRestartGroup.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1331680833, i2, -1, "com.vpnapp.uikit.inputControls.AsyncImage (AsyncImage.kt:11)");
            }
            // Moves modifier's bits 1-3 up to bits 7-9, the slot of Image's third parameter, which
            // is where modifier is passed below.
            int i3 = i2 << 6;
            startRestartGroup.startReplaceableGroup(236159766);
            PainterTransform placeholder = AsyncImagePainter.DEFAULT_PLACEHOLDER;
            ContentScale contentScale = ContentScale.Companion.getFit();
            int filterQuality = DrawScope.Companion.getDefaultFilterQuality_f_v9h1I();
            ImageLoader imageLoader = (ImageLoader) startRestartGroup.consume(LocalImageLoader.key);
            // No loader was supplied through the composition local, so the shared process-wide one
            // is used.
            if (imageLoader == null) {
                Context context = (Context) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                // Lazily create the shared image loader once, guarded by double-checked locking
                imageLoader = ImageLoaderHolder.instance;
                if (imageLoader == null) {
                    synchronized (ImageLoaderHolder.lock) {
                        // Read again under the lock so a thread that waited does not create a
                        // second loader.
                        imageLoader = ImageLoaderHolder.instance;
                        if (imageLoader == null) {
                            context.getApplicationContext();
                            imageLoader = ButtonLabel.createImageLoader(context);
                            ImageLoaderHolder.instance = imageLoader;
                        }
                    }
                }
            }
            startRestartGroup.startReplaceableGroup(1645646697);
            startRestartGroup.startReplaceableGroup(952940650);
            Trace.beginSection("rememberAsyncImagePainter");
            AsyncImagePainter asyncImagePainter;
            try {
                ImageRequest rememberImageRequest = RememberImageRequestKt.rememberImageRequest(num, startRestartGroup);
                ImageRequestKt.checkRequest(rememberImageRequest);
                startRestartGroup.startReplaceableGroup(1094691773);
                // Empty only on the first composition at this slot; later runs reuse the same
                // painter object.
                Object rememberedValue = startRestartGroup.rememberedValue();
                if (rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new AsyncImagePainter(rememberImageRequest, imageLoader);
                    startRestartGroup.updateRememberedValue(rememberedValue);
                }
                asyncImagePainter = (AsyncImagePainter) rememberedValue;
                startRestartGroup.endReplaceableGroup();
                // These values are written on every run, so a new num or loader reaches the
                // existing painter through its state holders.
                asyncImagePainter.placeholder = placeholder;
                asyncImagePainter.contentScale = contentScale;
                asyncImagePainter.filterQuality = filterQuality;
                asyncImagePainter.preview = ((Boolean) startRestartGroup.consume(InspectionModeKt.getLocalInspectionMode())).booleanValue();
                asyncImagePainter.imageLoaderState.setValue(imageLoader);
                asyncImagePainter.requestState.setValue(rememberImageRequest);
                asyncImagePainter.onRemembered();
                startRestartGroup.endReplaceableGroup();
            } finally {
                // Placed in finally so the trace section is closed even if building the request or
                // the painter throws.
                Trace.endSection();
            }
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            // 48 marks the null content description as static (3 in bits 4-5). The default mask
            // 120 sets bits 3-6, so Image uses its own defaults for alignment, contentScale, alpha
            // and colorFilter instead of the nulls and 0.0f passed.
            ImageKt.Image(asyncImagePainter, null, modifier, null, null, 0.0f, null, startRestartGroup, (i3 & 896) | 48, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // When non-null, the registered lambda reruns AsyncImage with the same modifier and num
        // and with the caller's original mask i, not i2.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new StyleComposeLambda(modifier, num, i, 0));
        }
    }
}
