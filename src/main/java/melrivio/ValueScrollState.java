/*
 * Scrollable integer value for Compose. It keeps the value, a maximum and a minimum in snapshot
 * state. Every ScrollableState call goes to an inner ScrollableState built around a
 * ValueScrollDelta that receives this object. The static Saver pairs a ComposableLambdaDispatcher
 * for saving with ValueScrollRestore for restoring.
 */
package melrivio;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.gestures.ScrollableStateKt;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;

import app.config4.ValueScrollRestore;
import app.ui.ComposableLambdaDispatcher;
import app.webview.ValueScrollDelta;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ValueScrollState implements ScrollableState {
    public final MutableState<Integer> valueState;
    public final ScrollableState scrollable;
    public final MutableInteractionSource interactionSource;
    public final MutableState<Integer> maxState;
    public final MutableState<Integer> minState;
    public float offset;

    public ValueScrollState(final int initialValue) {
        // Structural equality means writing a value equal to the current one does not notify
        // readers.
        this.valueState = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
        this.interactionSource = InteractionSourceKt.MutableInteractionSource();
        // Both max and min start at Integer.MAX_VALUE.
        this.maxState = SnapshotStateKt.mutableStateOf(Integer.MAX_VALUE, SnapshotStateKt.structuralEqualityPolicy());
        this.minState = SnapshotStateKt.mutableStateOf(Integer.MAX_VALUE, SnapshotStateKt.structuralEqualityPolicy());
        // Built last, so every other field is already assigned when the delta object receives
        // this.
        this.scrollable = ScrollableStateKt.ScrollableState(new ValueScrollDelta(this));
    }

    public int getValue() {
        return ((Number)this.valueState.getValue()).intValue();
    }

    @Override public float dispatchRawDelta(final float p0) {
        return this.scrollable.dispatchRawDelta(p0);
    }

    @Override public boolean isScrollInProgress() {
        return this.scrollable.isScrollInProgress();
    }

    @Override public Object scroll(final MutatePriority p0, final Function2 p1, final Continuation p2) {
        final Object scroll = this.scrollable.scroll(p0, p1, p2);
        // The suspension marker passes through so the caller can suspend; any finished result is
        // replaced by Unit.
        return scroll == CoroutineSingletons.COROUTINE_SUSPENDED ? scroll : Unit.INSTANCE;
    }

    /**
     * Used with rememberSaveable: the first function saves the state and the second rebuilds it.
     */
    public static final Saver Saver = SaverKt.Saver(new ComposableLambdaDispatcher(27), new ValueScrollRestore());
}
