package app.webview

import android.content.Context

/** The application context, for callers that read the installed package (the update check). */
class AppContextProvider(val context: Context)
