/*
 * A remote server store: lookup by key, per-server flag updates, batch sends and two observable
 * flows.
 */
package app.config3

import kotlinx.coroutines.flow.Flow

import java.util.ArrayList

import app.server2.ServerPersistent

interface RemoteDataSource {
   suspend fun fetchByKey(key: String): ServerPersistent?

   suspend fun updateServerFlag(serverId: String, flag: Boolean)

   suspend fun sendBatch(servers: ArrayList<ServerPersistent>)

   fun observeStatus(): Flow<Any?>

   fun observeItems(): Flow<Any?>
}
