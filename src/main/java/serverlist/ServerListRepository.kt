package serverlist

/** The server list's repository, which the tree holds as app.config3.ServerRepository (the servers table). */
typealias ServerListRepository = app.config3.ServerRepository
