/*
 * A config source: a flow of updates and a suspending load per selection.
 */
package app.config3

import kotlinx.coroutines.flow.Flow

import app.server2.ServerSelection

interface ConfigSource {
   fun updates(): Flow<Any?>

   suspend fun load(selection: ServerSelection): Any?
}
