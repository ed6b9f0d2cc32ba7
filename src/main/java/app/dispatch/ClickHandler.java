/*
 * Routes a click to its controller by kind: for kind 0 it first asks the controller's entry to
 * collapse, and it dismisses through the callback only when there is no entry or collapse returns
 * false.
 */
package app.dispatch;

import android.view.View;

import menu.MenuEntry;

public final class ClickHandler implements View.OnClickListener {
   public final int kind;
   public final PanelController owner;

   public ClickHandler(PanelController owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      PanelController controller = owner;
      MenuEntry entry;
      switch (kind) {
         case 0:
            entry = controller.entry;
            // A non-null entry is cast to ExpandableEntry, so a kind-0 controller holding any
            // other entry type fails here with ClassCastException.
            if (entry == null || !((ExpandableEntry) entry).collapse()) {
               controller.callback.dismiss();
            }
            break;
         case 1:
            entry = controller.entry;
            controller.callback.getClass();
            break;
         default:
            entry = controller.entry;
            controller.callback.getClass();
      }

   }
}
