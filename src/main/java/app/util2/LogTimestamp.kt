package app.util2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LogTimestamp {

    /**
     * DEFAULT_VALUE is a compile-time constant, so reading it does not run the init block.
     */
    const val DEFAULT_VALUE: Int = 0

    init {
        // Formats the load time once; the result is not kept.
        val currentTimeMillis = System.currentTimeMillis()
        SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.getDefault()).format(Date(currentTimeMillis))
    }

}
