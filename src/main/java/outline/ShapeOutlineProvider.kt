/*
 * Supplies view outlines according to kind. Kind 0 defers to c_3's getOutline on the chip, or sets
 * the outline's alpha to 0 when c_3 is null. Any other kind fills the view with a rounded
 * rectangle using the BorderShape's first corner radius.
 */
package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import border.BorderShape
import com.google.android.material.chip.Chip
import logging.Logger
import kotlin.math.min

class ShapeOutlineProvider(
    val target: Any, // Chip, BorderShape
    val kind: Int,
) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        when (kind) {
            0 -> (target as Chip).c_3?.run { getOutline(outline) } ?: outline!!.setAlpha(0f)
            else -> {
                if (view == null || outline == null) return
                val w = view.width
                val h = view.height
                val r = (target as BorderShape).cornerRadii.first()
                // the radius is capped at half of the shorter side
                val radius: Float = if (view.height > 0 && view.width > 0) {
                    // For a 100x60 view, radiusMax is 30, so a radius of 40 is logged and clamped
                    // to 30, while a radius of 12 passes through unchanged.
                    val radiusMax = min(view.height.toFloat(), view.width.toFloat()) / 2
                    if (r > radiusMax) Logger.level
                    min(r, radiusMax)
                } else 0f
                outline.setRoundRect(0, 0, w, h, radius)
            }
        }
    }

}
