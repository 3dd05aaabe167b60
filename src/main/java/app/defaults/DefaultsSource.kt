package app.defaults

/** Taken by AppConfig's constructor, which reads nothing from it. */
class DefaultsSource
