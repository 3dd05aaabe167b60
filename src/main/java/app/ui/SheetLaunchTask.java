/*
 * Function0 whose three Object fields are interpreted by kind. Kind 0 launches VpnCoroutineTask on
 * the stored CoroutineScope with the sheet state and dismiss callback. Any other kind casts the
 * fields to BaseRoomConnectionManager, its DriverWrapper and a String, then returns the result of
 * DriverWrapper.a.
 */
package app.ui;

import androidx.compose.material3.SheetState;
import androidx.room.BaseRoomConnectionManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class SheetLaunchTask implements Function0 {
    public final int kind;
    public final Object scope;
    public final Object sheetState;
    public final Object onDismiss;

    public SheetLaunchTask(Object scope, Object sheetState, Object onDismiss, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CoroutineScope scope = (CoroutineScope) this.scope;
                SheetState sheetState = (SheetState) this.sheetState;
                Function0 onDismiss = (Function0) this.onDismiss;
                // launch returns without waiting, so Unit comes back before the task body runs.
                // EmptyCoroutineContext adds nothing to the scope's context, and DEFAULT schedules
                // the coroutine at once.
                BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VpnCoroutineTask(sheetState, onDismiss, null, 0));
                return Unit.INSTANCE;
            default:
                return BaseRoomConnectionManager.DriverWrapper.a((BaseRoomConnectionManager) this.scope, (BaseRoomConnectionManager.DriverWrapper) this.sheetState, (String) this.onDismiss);
        }
    }
}
