package app.ui

/** Button height and padding step. */
enum class ButtonSize { LARGE, SMALL }

/** Text field size step. */
enum class TextFieldSize { LARGE }

/** Dropdown chip size step. */
enum class ChipStyle { LARGE, SMALL }

/** Alert kind; an ERROR alert shows its title in red. */
enum class MessageType { DEFAULT, ERROR }
