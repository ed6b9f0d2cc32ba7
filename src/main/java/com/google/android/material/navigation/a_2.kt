/*
 * Reacts to a view's layout changes in one of four ways picked by kind. Kind 0 stays registered
 * and resizes a background drawable to match a view on every layout. The other kinds act only
 * once: they unregister themselves, then notify target.
 */
package com.google.android.material.navigation

import actions.Action
import android.graphics.Rect
import android.view.View
import callbacks.Callback
import drawables.Drawable2
import app.tasks.PathUpdater
import status.State

class a_2(@JvmField val target: Any?, @JvmField val kind: Int) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            0 -> {
                target as f_2
                // Visibility 0 is View.VISIBLE, so the drawable is resized only while the view is
                // shown.
                if (target.o.visibility == 0) {
                    val backgroundDrawable: Drawable2? = target.F
                    if (backgroundDrawable != null) {
                        val outlineRect = Rect()
                        val anchor = target.o
                        anchor.getDrawingRect(outlineRect)
                        backgroundDrawable.setBounds(outlineRect)
                        backgroundDrawable.attach(anchor, null)
                    }
                }
            }
            1 -> {
                // Removing the listener first makes it one-shot, so a layout caused by the update
                // below does not trigger it again.
                v.removeOnLayoutChangeListener(this)
                (target as PathUpdater).update(State.finished)
            }
            2 -> {
                v.removeOnLayoutChangeListener(this)
                (target as Action).invoke()
            }
            else -> {
                v.removeOnLayoutChangeListener(this)
                (target as Callback).onLaidOut()
            }
        }
    }
}
