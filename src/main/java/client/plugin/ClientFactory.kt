/*
 * Each call creates a fresh ClientConfig with a new ObserveAdvertState attached.
 */
package client.plugin

import app.navigation.ObserveAdvertState

object ClientFactory : () -> ClientConfig {

    override fun invoke(): ClientConfig {
        return ClientConfig().apply {
            advertState = ObserveAdvertState()
        }
    }
}
