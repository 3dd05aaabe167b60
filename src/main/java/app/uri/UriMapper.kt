/*
 * Turns an input into a loadable form according to the type code: a byte array into a ByteBuffer,
 * a file Uri into a File, a WebUrl into its url, a resource id or an android.resource Uri into an
 * android.resource Uri with a numeric id, and anything else into a Uri parsed from a string. A
 * null result means that this mapper does not handle the input.
 */
package app.uri

import android.content.res.Resources
import android.net.Uri
import net.WebUrl
import render.LabelledRenderer
import util.UriChecks
import java.io.File
import java.nio.ByteBuffer

// The type chosen at construction selects which conversion map() applies.
class UriMapper(val type: Int) {
    /**
     * Each branch casts data to its expected type, so data of the wrong type throws
     * ClassCastException.
     */
    fun map(data: Any, options: LabelledRenderer): Any? = when (type) {
        0 -> ByteBuffer.wrap(data as ByteArray)
        1 -> {
            val uri = data as Uri
            // Reserved Uris and those with a scheme other than file give null.
            if (!UriChecks.isReserved(uri)) {
                val scheme = uri.scheme
                if (scheme == null || scheme == "file") {
                    val path = uri.path
                    if ((path ?: "").startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                        if (uri.scheme != "file") {
                            return File(uri.toString())
                        }
                        val filePath = uri.path
                        if (filePath != null) {
                            return File(filePath)
                        }
                    }
                }
            }
            null
        }
        2 -> (data as WebUrl).url
        3 -> {
            val resId = (data as Number).toInt()
            val context = options.context
            try {
                // An id that does not exist throws NotFoundException and gives null; otherwise the
                // Uri is built from the package name and the numeric id.
                if (context.resources.getResourceEntryName(resId) == null) {
                    return null
                }
            } catch (e: Resources.NotFoundException) {
                return null
            }
            Uri.parse("android.resource://" + context.packageName + "/" + resId)
        }
        4 -> {
            val uri = data as Uri
            if (uri.scheme == "android.resource") {
                val authority = uri.authority
                if (authority != null && !authority.isBlank() && uri.pathSegments.size == 2) {
                    val packageName = uri.authority ?: ""
                    val resources = options.context.packageManager
                        .getResourcesForApplication(packageName)
                    val pathSegments = uri.pathSegments
                    val resType = pathSegments[0]
                    val identifier = resources.getIdentifier(pathSegments[1], resType, packageName)
                    // getIdentifier returns 0 when no resource matches, which is turned into an
                    // exception here rather than null.
                    if (identifier == 0) {
                        throw IllegalStateException("Invalid android.resource URI: $uri")
                    }
                    return Uri.parse("android.resource://$packageName/$identifier")
                }
            }
            null
        }
        else -> Uri.parse(data as String)
    }
}
