/*
 * When the popup is dismissed, it removes the tooltip's entry from the controller's tooltips by id
 * and reports the tooltip's div to the visibility tracker with a null view.
 */
package tooltip

import android.view.View
import android.widget.PopupWindow
import divview.Div2View
import divview.VisibilityTracker
import model.DivTooltip

class TooltipDismissListener(
    val manager: TooltipController,
    val tooltip: DivTooltip,
    val divView: Div2View,
    val anchor: View
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        manager.tooltips.remove(tooltip.id)
        VisibilityTracker.track(manager.visibilityTracker, divView, null, tooltip.div)
        // Only touches the listener; there is no further effect.
        manager.listener.javaClass
    }
}
