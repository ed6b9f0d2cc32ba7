/*
 * Shows a tooltip popup when the visibility callback reports false, the tooltip is not yet
 * dismissed and the anchor is attached to a window. If the tooltip view still needs layout, sizing
 * is handed to a TooltipLayoutListener. Otherwise the position is computed at once, the size is
 * clipped to the visible window frame, any oversize is logged, and the popup is updated. The popup
 * is then shown in either case. A nonzero duration schedules a TaskRunnable on the controller's
 * handler to run after that many milliseconds.
 */
package tooltip

import android.graphics.Rect
import android.view.View
import app.task.TaskRunnable
import divview.Div2View
import divview.VisibilityTracker
import events.VisibilityListener
import expressions.ExpressionResolver
import model.ComponentModel
import model.DivTooltip
import util.ViewUtils

class TooltipShowCallback(
    val data: TooltipData,
    val anchor: View,
    val manager: TooltipController,
    val divView: Div2View,
    val tooltip: DivTooltip,
    forAppearanceAnimator: Boolean,
    val tooltipView: View,
    val popup: TooltipPopup,
    val resolver: ExpressionResolver,
    val div: ComponentModel
) : VisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        // The code acts only on a false signal; a true value or an already dismissed tooltip does
        // nothing.
        if (!visible && !data.dismissed) {
            val attachedToWindow = anchor.isAttachedToWindow()
            // A detached anchor returns before anything is shown or scheduled.
            if (!attachedToWindow) return
            manager.listener.javaClass

            val view = tooltipView
            // If the view is not laid out yet or is waiting for a relayout, its width and height
            // are not final, so sizing waits for the next layout pass.
            if (!ViewUtils.isLaidOut(view) || view.isLayoutRequested()) {
                view.addOnLayoutChangeListener(TooltipLayoutListener(
                    divView,
                    view,
                    anchor,
                    tooltip,
                    manager,
                    popup,
                    div
                ))
            } else {
                val rect = Rect()
                divView.getWindowVisibleDisplayFrame(rect)
                val expressionResolver = divView.getExpressionResolver()
                val tooltipPosition = com.facebook.appevents.h_2.k(view, anchor, tooltip, expressionResolver)
                // The size is clipped to the frame's right and bottom edges. For example, a width
                // of 1200 with a frame right edge of 1080 becomes 1080, and the change is logged
                // below.
                val safeWidth = minOf(view.width, rect.right)
                val safeHeight = minOf(view.height, rect.bottom)
                if (safeWidth < view.getWidth()) {
                    manager.errorCollectors.getOrCreate(divView.getDataTag(), divView.getDivData()).logError(Throwable("Tooltip width > screen size, width was changed"))
                }
                if (safeHeight < view.getHeight()) {
                    manager.errorCollectors.getOrCreate(divView.getDataTag(), divView.getDivData()).logError(Throwable("Tooltip height > screen size, height was changed"))
                }
                popup.update(tooltipPosition.x, tooltipPosition.y, safeWidth, safeHeight)
                // The div is reported first with a null view and then with the tooltip view.
                VisibilityTracker.track(manager.visibilityTracker, divView, null, div)
                VisibilityTracker.track(manager.visibilityTracker, divView, view, div)
                manager.listener.javaClass
            }

            // This line runs on both branches, with gravity 0 and offset 0,0. On the
            // layout-listener branch, no update has happened before this call.
            popup.showAtLocation(anchor, 0, 0, 0)
            // The duration is evaluated twice: once to test for zero and once for the delay. A
            // zero duration schedules nothing.
            if ((tooltip.duration.evaluate(resolver) as Number).toLong() != 0L) {
                val handler = manager.handler
                val duration = (tooltip.duration.evaluate(resolver) as Number).toLong()
                val runnable = TaskRunnable(
                    manager,
                    tooltip,
                    divView
                )
                handler.postDelayed(runnable, duration)
            }
        }
    }
}
