package app.util

import android.content.Context

/**
 * Hands the application context to classes built before any screen, such as the VPN interactor,
 * which reads the connectivity service from it.
 */
class ContextHolder(val context: Context)
