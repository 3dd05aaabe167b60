package app.state

/**
 * A holder with no state of its own: Koin builds it with no arguments (ComposableLambdaDispatcher's
 * last kind) and AppConfig takes it.
 */
class EmptyStateHolder
