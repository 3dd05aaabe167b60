package app.messagebox

/** Size step of the session timer card: Small on compact-height windows, else Default. */
enum class TimerSize { Default, Small }
