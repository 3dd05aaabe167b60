package app.flags

/** Taken by AppConfig's constructor, which reads nothing from it. */
class FlagStore
