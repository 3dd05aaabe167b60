package app.text

/** A held text (DispatchFunction kind 1 reads its length, ComposableLambdaDispatcher kind 26 a character). */
class StringHolder(val value: String)
