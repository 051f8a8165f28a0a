// Stand-in for sg.bigo.ads.api.AdBid: the price (CPM) of a bidding ad and the win/loss notice.
package sg.bigo.ads.api;

public class AdBid {
    private final double price;

    AdBid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secondPrice, String secondBidder) {
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
    }
}
