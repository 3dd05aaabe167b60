package app.storage

import com.renleno.persistent.VpnLibraryDatabase

/** Hands the VPN library's database to the classes that store the protocol and read its order. */
class DatabaseProvider(val database: VpnLibraryDatabase)
