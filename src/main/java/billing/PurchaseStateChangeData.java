/*
 * Immutable record of one purchase state change: order id, numeric state, item id, purchase time,
 * developer payload and token, each set once by the constructor. toString renders them and turns
 * the state into a name through CommonUtils.getPurchaseStatusName.
 */
package billing;

import support.CommonUtils;

public final class PurchaseStateChangeData {
   public final String orderId;
   public final int purchaseState;
   public final String itemId;
   public final long purchaseTime;
   public final String developerPayload;
   public final String purchaseToken;

   public PurchaseStateChangeData(String orderId, int purchaseState, String itemId, long purchaseTime, String developerPayload, String purchaseToken) {
      this.orderId = orderId;
      this.purchaseState = purchaseState;
      this.itemId = itemId;
      this.purchaseTime = purchaseTime;
      this.developerPayload = developerPayload;
      this.purchaseToken = purchaseToken;
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("PurchaseStateChangeData [orderId=");
      sb.append(this.orderId);
      sb.append(", purchaseState=");
      sb.append(CommonUtils.getPurchaseStatusName(this.purchaseState));
      sb.append(", itemId=");
      sb.append(this.itemId);
      // Quantity and justRestore are printed as the fixed values 0 and false, since no field backs
      // them.
      sb.append(", quantity=");
      sb.append(0);
      sb.append(", purchaseTime=");
      sb.append(this.purchaseTime);
      sb.append(", developerPayload=");
      sb.append(this.developerPayload);
      sb.append(", justRestore=");
      sb.append(false);
      sb.append(", purchaseToken=");
      sb.append(this.purchaseToken);
      sb.append("]");
      return sb.toString();
   }
}
