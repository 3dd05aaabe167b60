package com.bumptech.glide

/**
 * Base of the button variants (PrimaryStyle, SecondaryStyle, DangerVariant, LinkVariant, SocialStyle, TextStyle2):
 * which colour family a button takes.
 */
abstract class d
