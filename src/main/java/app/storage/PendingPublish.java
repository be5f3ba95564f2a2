/*
 * Holds one publishFile call, its argument map and its channel result, while the storage
 * permission request is pending. Equality and hashing use both fields.
 */
package app.storage;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public final class PendingPublish {
   public final Map arguments;
   public final MethodChannel.Result result;

   public PendingPublish(Map arguments, MethodChannel.Result result) {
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
      // Combines the two hashes as arguments*31 + result, which fits equals comparing both fields.
      int hash = this.arguments.hashCode();
      return hash * 31 + this.result.hashCode();
   }

   @Override
   public final String toString() {
      return "PendingPublish(arguments=" + this.arguments + ", result=" + this.result + ')';
   }
}
