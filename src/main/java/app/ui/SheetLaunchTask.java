package app.ui;

import androidx.compose.material3.SheetState;
import androidx.room.BaseRoomConnectionManager;
import base.Unit;
import callbacks.Action;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;

/**
 * Kind 0 launches sheet handling in scope; other kinds reuse the three fields for a Room call.
 */
public final class SheetLaunchTask implements Action {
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
                Action onDismiss = (Action) this.onDismiss;
                // invoke returns Unit at once and drops the launch result.
                CoroutineLauncher.launch(scope, null, null, new VpnCoroutineTask(sheetState, onDismiss, null, 0), 3);
                return Unit.INSTANCE;
            default:
                // Here scope, sheetState and onDismiss hold a connection manager, driver wrapper
                // and string.
                return BaseRoomConnectionManager.DriverWrapper.a((BaseRoomConnectionManager) this.scope, (BaseRoomConnectionManager.DriverWrapper) this.sheetState, (String) this.onDismiss);
        }
    }
}
