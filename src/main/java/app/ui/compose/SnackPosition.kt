package app.ui.compose

/** Where a snack is shown on the screen. */
enum class SnackPosition { Top }
