/*
 * Immutable holder of five connection settings: integer mode, port and timeout, a long id and a
 * Protocol server, all set once in the constructor.
 */
package config;

import app.connection.Protocol;

public final class Config {
    public final int mode;
    public final int port;
    public final int timeout;
    public final long id;
    public final Protocol server;

    public Config(final int mode, final int port, final int timeout, final long id,
                  final Protocol server) {
        super();
        this.mode = mode;
        this.port = port;
        this.timeout = timeout;
        this.id = id;
        this.server = server;
    }
}
