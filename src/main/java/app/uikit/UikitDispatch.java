/*
 * One Function2 restart lambda shared by three composables, chosen by kind. Kind 0 calls
 * CheckUpdateSnackBar, kind 1 calls ProgressSection, and any other value calls
 * HandleRuntimePermission. Each branch casts content and callback back to the types its target
 * expects. It then sets the force bit on the change flags and returns Unit.
 */
package app.uikit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.vpn2.ProgressSection;

import permission.RuntimePermissionHandler;

public final class UikitDispatch implements kotlin.jvm.functions.Function2 {
    public final int changedFlags;
    /**
     * A Function0 for kinds 0 and 1, and a String for the permission branch. callback is likewise
     * a Function0 or a Function1.
     */
    public final Object content;
    public final kotlin.Function callback;
    public final boolean flag;
    public final int kind;

    /**
     * Constructor for kinds 0 and 1. The int named content becomes changedFlags and the int named
     * callback becomes kind. contentCallback and componentId fill content and callback.
     */
    public UikitDispatch(
            final boolean code,
            final kotlin.jvm.functions.Function0 contentCallback,
            final kotlin.jvm.functions.Function0 componentId,
            final int content,
            final int callback) {
        this.kind = callback;
        this.flag = code;
        this.content = contentCallback;
        this.callback = componentId;
        this.changedFlags = content;
    }

    /**
     * Permission constructor. kind is fixed at 2, so invoke always takes the default branch. The
     * String goes into content and the Function1 into callback.
     */
    public UikitDispatch(final String code, final boolean contentCallback, final kotlin.jvm.functions.Function1 componentId, final int content) {
        kind = 2;

        this.content = code;
        this.flag = contentCallback;
        this.callback = componentId;
        this.changedFlags = content;
    }

    @Override
    public Object invoke(final Object currentComposer, final Object obj) {
        // For kind 0 or 1, content that is not a Function0 throws ClassCastException. For any
        // other kind, the same happens when content is not a String.
        switch (kind) {
            case 0:
                kotlin.jvm.functions.Function0 contentCallback = (kotlin.jvm.functions.Function0) content;
                final kotlin.jvm.functions.Function0 componentId = (kotlin.jvm.functions.Function0) callback;
                Composer composer = (Composer) currentComposer;
                ((Integer) obj).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags
                        | 1);
                // Arguments go in the order flag, content, callback, and the ProgressSection
                // branch uses the same shape.
                CheckUpdateSnackBarKt.CheckUpdateSnackBar(flag, contentCallback, componentId, composer, changedFlags);
                break;
            case 1:
                contentCallback = (kotlin.jvm.functions.Function0) content;
                final kotlin.jvm.functions.Function0 componentId1 = (kotlin.jvm.functions.Function0) callback;
                composer = (Composer) currentComposer;
                ((Integer) obj).intValue();
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags
                        | 1);
                ProgressSection.ProgressSection(flag, contentCallback, componentId1, composer, changedFlags);
                break;
            default:
                final String contentCallback1 = (String) this.content;
                final kotlin.jvm.functions.Function1 componentId2 = (kotlin.jvm.functions.Function1) this.callback;
                composer = (Composer) currentComposer;
                ((Integer) obj).intValue();
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags
                        | 1);
                // Here the String comes first and the flag second, the reverse of the other two
                // branches.
                RuntimePermissionHandler.HandleRuntimePermission(
                        contentCallback1,
                        flag,
                        componentId2,
                        composer,
                        changedFlags);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
