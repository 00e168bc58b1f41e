package arcgis.map

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable

import java.net.URL

/**
 * Loads a marker image from an http(s) or file URL.
 */
object DrawableLoader {
    /** The image at the URL as a drawable, or null when it can't be had or isn't an image. */
    fun load(url: String, context: Context): BitmapDrawable? {
        // This blocks the calling thread. Any failure, including a network call refused on the
        // main thread, gives null.
        return try {
            URL(url).openStream().use { stream ->
                BitmapFactory.decodeStream(stream)?.let { BitmapDrawable(context.resources, it) }
            }
        } catch (e: Exception) {
            null
        }
    }
}
