/*
 * Loads an image in the background in one of two modes, chosen by the constructor used. Mode 1
 * holds a weak reference to a BorderView and a CachedBitmap. Mode 0 holds an ImageView and a
 * BitmapLoader. In mode 1 the background step decodes the file behind the cached bitmap's URI with
 * ImageDecoder. The UI-thread step then shows the result on the view, or falls back to the cached
 * drawable, and clears the view's decoding tag.
 */
package image

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.widget.ImageView
import border.BorderView
import cache.CachedBitmap
import logging.Logger
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class DrawableLoadTask : AsyncTask<Any?, Any?, Any?> {
    /**
     * Its runtime type depends on mode, so every use casts it to the type that matches that mode.
     */
    val target: Any       // WeakReference<BorderView>, ImageView
    val cachedBitmap: Any // CachedBitmap, BitmapLoader
    /**
     * Only the constructors set it: 1 for the BorderView form and 0 for the ImageView form. Every
     * later method branches on 0 versus anything else.
     */
    val mode: Int


    /**
     * The view is held weakly, so the task does not keep it alive, and onPostExecute copes with a
     * cleared reference through get()?.
     */
    constructor(view: WeakReference<BorderView>, cachedBitmap: CachedBitmap) : super() {
        mode = 1
        target = view
        this.cachedBitmap = cachedBitmap
    }

    constructor(cachedData: BitmapLoader, target: ImageView) : super() {
        mode = 0
        this.cachedBitmap = cachedData
        this.target = target
    }

    // always fails: no bytes are stored in the cached bitmap
    fun decodeBytes(): Drawable {
        cachedBitmap as CachedBitmap
        throw IllegalStateException("no bytes stored in cached bitmap")
    }

    override fun doInBackground(vararg params: Any?): Any? =
        when (mode) {
            0 -> {
                val paths = params as Array<String>
                null
            }
            else -> {
                // An IOException or IllegalStateException from decodeBytes is only logged, and
                // decoding continues from the URI path below.
                try {
                    decodeBytes()
                } catch (ignored: IOException) {
                    Logger.level
                } catch (ignored: IllegalStateException) {
                    Logger.level
                }

                (cachedBitmap as CachedBitmap).let { cachedBitmap ->
                    val file: File? = cachedBitmap.uri?.path.let { path ->
                        if (path == null) null
                        else {
                            try { File(path) }
                            catch (ignored: IOException) { null }
                        }
                    }
                    // If createSource or decodeDrawable throws an IOException, it is logged and
                    // that step yields null.
                    val source: ImageDecoder.Source? = file?.let {
                        try {
                            ImageDecoder.createSource(file)
                        } catch (e: IOException) {
                            Logger.level
                            null
                        }
                    }
                    source?.let {
                        try {
                            ImageDecoder.decodeDrawable(source)
                        } catch (e: IOException) {
                            Logger.level
                            null
                        }
                    }
                }
            }
        }

    override fun onPreExecute() {
        when (mode) {
            0 -> {}
            else -> {
                super.onPreExecute()
            }
        }
    }


    override fun onProgressUpdate(vararg values: Any?) {
        when (mode) {
            0 -> {}
            else -> {
                super.onProgressUpdate(*values)
            }
        }
    }


    override fun onPostExecute(result: Any?) {
        when (mode) {
            // Mode 0 passes the result straight to the ImageView as a Bitmap, and a null result
            // clears the image.
            0 -> (target as ImageView).setImageBitmap(result as Bitmap?)
            else -> {

                val drawable: Drawable? = result as Drawable?
                super.onPostExecute(drawable)
                // Only an AnimatedImageDrawable replaces the cached image. A null or static result
                // falls back to the cached bitmap's drawable, and the is_decoding tag is reset to
                // false in both cases.
                if (drawable != null && drawable is AnimatedImageDrawable) {
                    (target as WeakReference<BorderView>).get()?.setImage(drawable)
                } else {
                    (target as WeakReference<BorderView>).get()?.setImage((cachedBitmap as CachedBitmap).drawable)
                }

                (target as WeakReference<BorderView>).get()?.setTag(R.id.is_decoding, false)

            }
        }
    }
}
