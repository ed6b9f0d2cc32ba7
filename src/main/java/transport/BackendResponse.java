/*
 * Value object pairing a status code with the wait before the next request, compared and hashed by
 * both values.
 */
package transport;

import enums.IntEnums;

import support.CommonUtils;

public final class BackendResponse {
   public final int status;
   public final long nextRequestWaitMillis;

   public BackendResponse(int status, long nextRequestWaitMillis) {
      // A status of 0 is rejected with NullPointerException, so 0 acts as the missing value for
      // status.
      if (status != 0) {
         this.status = status;
         this.nextRequestWaitMillis = nextRequestWaitMillis;
      } else {
         throw new NullPointerException("Null status");
      }
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof BackendResponse)) {
         return false;
      } else {
         BackendResponse response = (BackendResponse)other;
         // Status is compared through IntEnums.areEqual and the wait by plain equality; both must
         // match.
         return IntEnums.areEqual(this.status, response.status) && this.nextRequestWaitMillis == response.nextRequestWaitMillis;
      }
   }

   public final int hashCode() {
      // Status and wait are mixed with the multiplier 1000003. The long wait is folded into an int
      // by XORing its high 32 bits into the low ones: a wait of 1 adds 1, while a wait of 1L << 32
      // also adds 1.
      int hash = (IntEnums.hashOf(this.status) ^ 1000003) * 1000003;
      long waitMillis = this.nextRequestWaitMillis;
      return hash ^ (int)(waitMillis ^ waitMillis >>> 32);
   }

   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("BackendResponse{status=");
      sb.append(CommonUtils.getResultCodeName(this.status));
      sb.append(", nextRequestWaitMillis=");
      sb.append(this.nextRequestWaitMillis);
      sb.append("}");
      return sb.toString();
   }
}
