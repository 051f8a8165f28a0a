/*
 * Stand-in for the store's billing service. The store is not reachable here: no purchase is made
 * and every purchase answers USER_CANCELED, except for a product the store already lists as
 * bought for this account (setOwned, as a store test account would), which completes with a new
 * order id.
 */
package billing;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class BillingService {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    private static final Set<String> owned = new HashSet<>();
    private static int nextOrder = 1;

    /** Result of a purchase: code OK with the order id, else a failure code and "". */
    public interface PurchaseListener {
        void onPurchaseResult(int code, String productId, String orderId);
    }

    public static synchronized void setOwned(String productId, boolean isOwned) {
        if (isOwned) {
            owned.add(productId);
        } else {
            owned.remove(productId);
        }
    }

    /** The products the store lists as bought for this account. */
    public static synchronized Set<String> ownedProducts() {
        return new TreeSet<>(owned);
    }

    public static void purchase(String productId, PurchaseListener listener) {
        String orderId;
        synchronized (BillingService.class) {
            orderId = owned.contains(productId) ? "ORDER." + (nextOrder++) : null;
        }
        if (orderId == null) {
            listener.onPurchaseResult(USER_CANCELED, productId, "");
        } else {
            listener.onPurchaseResult(OK, productId, orderId);
        }
    }
}
