package com.bumptech.glide

/**
 * Base of the button styles (FilledStyle, OutlineStyle): how a button paints its container and border.
 */
abstract class c
