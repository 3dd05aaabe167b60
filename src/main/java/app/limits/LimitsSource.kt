package app.limits

/** Taken by AppConfig's constructor, which reads nothing from it. */
class LimitsSource
