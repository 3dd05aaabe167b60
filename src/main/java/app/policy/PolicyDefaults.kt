package app.policy

/** Taken by AppConfig's constructor, which reads nothing from it. */
class PolicyDefaults
