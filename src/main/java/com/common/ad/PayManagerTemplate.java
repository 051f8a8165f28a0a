/*
 * Static entry points the game calls for payments, answered from a single BillingService. A
 * purchase passes the game's order id through to the service's asynchronous callback, and that
 * callback decides between platSucceedCallback and payFailedCallback. Restores read
 * BillingService.ownedProducts afresh on every call. The order, subscription and refund queries
 * answer at once with empty lists, "", false or a fixed code, and many other methods only log.
 * payStatus is the only state the class keeps, and it lives only in memory.
 */
package com.common.ad;

import com.common.common.utils.Logger;
import com.common.route.UserGameHelperRoute;

import billing.BillingService;

/**
 * The game's payment entry over the store's billing service: a completed purchase reaches the game
 * as platSucceedCallback(store order id, the game's order id), any other answer as
 * payFailedCallback with the service's code. A restore answers the products the service lists as
 * owned; no order is pending on the pay server. The pay status the game sets is kept.
 */
public class PayManagerTemplate {
    private static final String TAG = "COM-PayManagerTemplate";
    /**
     * The code the subscription query reports, since that query never reaches a billing service.
     */
    public static final int CODE_NO_BILLING = -1;
    private static final PayManagerTemplate instance = new PayManagerTemplate();
    /**
     * Static and held only in memory, so it starts at 0 in every new process until
     * setPayStatusStatic is called.
     */
    private static int payStatus = 0;

    public static PayManagerTemplate getInstance() {
        return instance;
    }

    /**
     * Always true, so the game offers purchases, which then go through BillingService.purchase.
     */
    public static boolean isSupportPayStatic() {
        return true;
    }

    public static boolean supportMsgPayStatic() {
        return false;
    }

    /** Starts a purchase; returns the order id, "" because no order can be made. */
    public static String buyProductStatic(String productID) {
        // Passes "" as the game's order id, so a success arrives as
        // platSucceedCallback(platOrderId, ""). The return value is "" no matter what the purchase
        // later does.
        buyProductStatic(productID, "");
        return "";
    }

    public static void buyProductStatic(String productID, final String orderID) {
        Logger.LogD(TAG, "buy " + productID + ", order " + orderID);
        // The callback may run after this method has returned. orderID is captured here so that
        // the game's own id travels with the store's order id.
        BillingService.purchase(productID, (code, pid, platOrderId) -> {
            // Any code other than BillingService.OK, including a cancel, is reported as a failure.
            // The failure carries the product id the service returned and the service's own code.
            if (code == BillingService.OK) {
                UserGameHelperRoute.getInstance().platSucceedCallback(platOrderId, orderID);
            } else {
                UserGameHelperRoute.getInstance().payFailedCallback(pid, code, "purchase not completed");
            }
        });
    }

    public static void buyProductEventStatic(String productID, String action) {
        Logger.LogD(TAG, "buyProductEvent " + productID + " " + action);
    }

    public static void buySuccessCallBackFormUserStatic(String orderId) {
        Logger.LogD(TAG, "buySuccessCallBackFormUser " + orderId + ": no such order");
    }

    public static void payClickEventStatic(String productID) {
        Logger.LogD(TAG, "payClick " + productID);
    }

    public static void payFailEventStatic(String productID) {
        Logger.LogD(TAG, "payFail " + productID);
    }

    public static void payShowEventStatic(String productID) {
        Logger.LogD(TAG, "payShow " + productID);
    }

    public static void showPayFailToastStatic(boolean isClick) {
        Logger.LogD(TAG, "showPayFailToast " + isClick);
    }

    public static void loadProductInfoStatic(String skus) {
        Logger.LogD(TAG, "loadProductInfo " + skus + ": no billing service");
    }

    public static String getProductInfoStatic(String productID) {
        return "";
    }

    public static String getProductNameStatic(String productID) {
        return "";
    }

    /** The product id when the service lists it as owned, else "". */
    public static String restoreProductStatic(String productID) {
        // The set is read again on each call. For example, with "gems" owned,
        // restoreProductStatic("gems") returns "gems", and an unowned id returns "".
        return BillingService.ownedProducts().contains(productID) ? productID : "";
    }

    /** Answers startRestoreStaticCallback with a {"productId"} entry per owned product. */
    public static void startRestoreStatic() {
        java.util.List<java.util.Map<String, String>> list = new java.util.ArrayList<>();
        // Entries follow the iteration order of ownedProducts. When nothing is owned the callback
        // is still made, with an empty list, so the game's restore always gets an answer.
        for (String productId : BillingService.ownedProducts()) {
            list.add(java.util.Collections.singletonMap("productId", productId));
        }
        UserGameHelperRoute.getInstance().startRestoreStaticCallback(list);
    }

    public static boolean isNeedResotreStatic() {
        return false;
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        return false;
    }

    public static void getRefundProductStatic() {
        Logger.LogD(TAG, "getRefundProduct: none");
    }

    public static void refundProductFinishStatic(String orderNo) {
        Logger.LogD(TAG, "refundProductFinish " + orderNo);
    }

    public static void getSubscriptionResultStatic(String productID, String productKey) {
        // Answers synchronously, before this method returns, always with CODE_NO_BILLING (-1) and
        // the fixed message.
        UserGameHelperRoute.getInstance().getSubscriptionResultCallBack(productID, CODE_NO_BILLING, "billing unavailable");
    }

    public static void manageSubscriptionStatic(String productID) {
        Logger.LogD(TAG, "manageSubscription " + productID + ": none");
    }

    public static void manageAllSubscriptionStatic() {
        Logger.LogD(TAG, "manageAllSubscription: none");
    }

    public static String getAllFailedOrderIDStatic() {
        return "";
    }

    public static String getAllUnFinishOrderIDStatic() {
        return "";
    }

    public static void getFailedOrdersByPlatStatic() {
        // Calls back at once with an empty list so the game's wait for failed orders ends.
        UserGameHelperRoute.getInstance().getFailedOrdersByPlatCallback(new java.util.ArrayList<>());
    }

    public static void getFixOrdersByPlatStatic() {
        // Same at-once empty answer as the failed-orders query.
        UserGameHelperRoute.getInstance().getFixOrdersByPlatCallback(new java.util.ArrayList<>());
    }

    public static void fixOrderResultByPlatStatic(String orderID, String consumeInfo, String transInfo) {
        Logger.LogD(TAG, "fixOrderResultByPlat " + orderID + ": no such order");
    }

    public static boolean hasUnFinishOrderStatic(String productID) {
        return false;
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        return false;
    }

    public static void queryOrderfromServerStatic(String orderID, int platformID) {
        Logger.LogD(TAG, "queryOrderfromServer " + orderID + ": no such order");
    }

    public static int getServerStatusStatic(String orderID) {
        return 0;
    }

    public static void newOrderInfoByGameStatic(String productInfo, String orderInfo) {
        Logger.LogD(TAG, "newOrderInfoByGame " + productInfo + ": no billing service");
    }

    public static void newOrderInfoByStrongNetGameStatic(String productInfo, String orderInfo) {
        Logger.LogD(TAG, "newOrderInfoByStrongNetGame " + productInfo + ": no billing service");
    }

    public static void uploadGameData(String jsonData) {
        Logger.LogD(TAG, "uploadGameData " + jsonData);
    }

    public static int getPayStatusStatic() {
        return payStatus;
    }

    public static void setPayStatusStatic(int status, String msg) {
        // Only the status is stored; msg is discarded, and getPayStatusStatic returns what was
        // last set here.
        payStatus = status;
    }

    public static String getPayVarStatic() {
        return "";
    }

    public static String getPlatKeyStatic() {
        return "";
    }

    public static void gameCenterStatic() {
        // Goes through the singleton so the static and instance entry points behave the same;
        // jumpGameCenter only logs.
        instance.jumpGameCenter();
    }

    public static void jumpGameRecommendStatic() {
        Logger.LogD(TAG, "jumpGameRecommend: no game centre");
    }

    public void jumpGameCenter() {
        Logger.LogD(TAG, "jumpGameCenter: no game centre");
    }

    public void jumpLeisureSubject() {
        Logger.LogD(TAG, "jumpLeisureSubject: no game centre");
    }

    public void jumpStoreComment() {
        Logger.LogD(TAG, "jumpStoreComment: no store");
    }

    public boolean canJumpStoreComment() {
        return false;
    }

    public boolean launcherByGameCenter() {
        return false;
    }

    public boolean supportExit() {
        return false;
    }
}
