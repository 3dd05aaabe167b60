/*
 * Puts three unrelated jobs behind one Function0 for code that only runs a no-argument callback.
 * Kind 0 and the default kind pass the stored argument, cast to ListBoxSheetItem or ServerItem, to
 * a stored Function1. Kind 1 drives a FrameReader and closes the connection and the reader once
 * reading stops.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import http2.ConnectionSettings;
import http2.ErrorCode;
import http2.FrameReader;
import java.io.IOException;
import app.hotspot.servers.ServerItem;
import util.Closer;

/**
 * One Function0 type for three jobs selected by kind; argument and receiver change meaning with kind.
 */
public final class ConnectionTask implements Function0 {
    public final int kind;
    public final Object argument;
    public final Object receiver;

    /**
     * The argument must match the cast of the chosen kind: a ListBoxSheetItem for 0, or a
     * ServerItem for any kind other than 0 and 1. Otherwise invoke throws ClassCastException.
     */
    public ConnectionTask(Function1 receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ListBoxSheetItem it = (ListBoxSheetItem) this.argument;
                ((Function1) this.receiver).invoke(it);
                return Unit.INSTANCE;
            case 1:
                ConnectionSettings connection = (ConnectionSettings) this.argument;
                FrameReader reader = (FrameReader) this.receiver;
                ErrorCode connectionErrorCode = ErrorCode.INTERNAL_ERROR;
                ErrorCode streamErrorCode = ErrorCode.INTERNAL_ERROR;
                IOException errorException = null;
                // Reads frames until the input ends, then closes the connection with codes matching the outcome.
                try {
                    // The first read passes true and must produce a frame. If it does not, the
                    // IOException thrown here takes the PROTOCOL_ERROR path below.
                    if (!reader.nextFrame(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    while (reader.nextFrame(false, this)) {
                    }
                    // Reached only when the loop ends normally, so the connection is closed with
                    // NO_ERROR and its streams with CANCEL.
                    connectionErrorCode = ErrorCode.NO_ERROR;
                    streamErrorCode = ErrorCode.CANCEL;
                } catch (IOException e) {
                    errorException = e;
                    connectionErrorCode = ErrorCode.PROTOCOL_ERROR;
                    streamErrorCode = ErrorCode.PROTOCOL_ERROR;
                } finally {
                    // If a failure other than IOException occurs, both assignments are skipped, so
                    // close receives INTERNAL_ERROR twice with a null exception. The throwable
                    // still propagates after this block.
                    connection.close(connectionErrorCode, streamErrorCode, errorException);
                    Closer.closeQuietly(reader);
                }
                return Unit.INSTANCE;
            default:
                ServerItem it2 = (ServerItem) this.argument;
                ((Function1) this.receiver).invoke(it2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind at 1 and stores the connection as argument and the reader as receiver, matching
     * the casts in invoke.
     */
    public ConnectionTask(ConnectionSettings connection, FrameReader reader) {
        this.kind = 1;
        this.argument = connection;
        this.receiver = reader;
    }
}
