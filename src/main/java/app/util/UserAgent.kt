package app.util

import android.os.Build

/** The system's HTTP user agent, built the way Android's http.agent reads when it is unset. */
fun getDefaultUserAgentStringFromSystem(): String =
    System.getProperty("http.agent")
        ?: "Dalvik/2.1.0 (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})"
