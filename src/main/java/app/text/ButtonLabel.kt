package app.text

/**
 * A message-box button's label: a string resource (ResValue) or plain text (StringText).
 */
abstract class ButtonLabel
