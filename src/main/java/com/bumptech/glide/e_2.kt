package com.bumptech.glide

/**
 * Base of the display modes: the text field's (DefaultVariant, FilledVariant, ErrorVariant) and the window height's
 * (CompactMode, ExpandedMode).
 */
abstract class e_2
