package app.storage;

import java.util.Map;

import p1.k_2;

/**
 * Holds a publish request while the storage permission dialog is open. Both fields must be
 * non-null, or equals and hashCode throw.
 */
public final class PendingPublish {
   public final Map arguments;
   public final k_2 result;

   public PendingPublish(Map arguments, k_2 result) {
      this.arguments = arguments;
      this.result = result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof PendingPublish) {
            PendingPublish that = (PendingPublish)other;
            if (!this.arguments.equals(that.arguments) || !this.result.equals(that.result)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // For example, an arguments hash of 5 and a result hash of 7 give 5 * 31 + 7 = 162.
      int hash = this.arguments.hashCode();
      return hash * 31 + this.result.hashCode();
   }

   @Override
   public final String toString() {
      return "PendingPublish(arguments=" + this.arguments + ", result=" + this.result + ')';
   }
}
