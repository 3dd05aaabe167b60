package app.messagebox

/** How a message box places its two buttons: side by side or stacked. */
enum class ButtonLayout { HORIZONTAL, VERTICAL }
