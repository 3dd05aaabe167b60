package app.client;

import bk.SuspendBlock;
import jk.BooleanAction;

public final class SuspendFunctionWrapper {

    public final SuspendBlock function;

    public SuspendFunctionWrapper(BooleanAction block) {
        // The block must be a SuspendBlock, or the cast throws ClassCastException.
        this.function = (SuspendBlock) block;
    }

}
