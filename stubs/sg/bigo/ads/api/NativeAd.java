// Stand-in for sg.bigo.ads.api.NativeAd: a loaded native ad (texts, bid) that expires after an
// hour. Registering its views counts as the impression, and a click on a click view as a click.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NativeAd {
    public enum CreativeType { IMAGE }

    private static final long EXPIRE_MS = 60 * 60 * 1000;
    private final String slotId;
    private final AdBid bid;
    private final long loadTime = System.currentTimeMillis();
    private volatile AdInteractionListener listener;
    private volatile boolean destroyed;

    NativeAd(String slotId, AdBid bid) {
        this.slotId = slotId;
        this.bid = bid;
    }

    public boolean isExpired() {
        return destroyed || System.currentTimeMillis() - loadTime > EXPIRE_MS;
    }

    public String getCreativeId() {
        return "bigo-" + slotId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public AdBid getBid() {
        return bid;
    }

    public CreativeType getCreativeType() {
        return CreativeType.IMAGE;
    }

    public String getTitle() {
        return "Bigo ad";
    }

    public String getDescription() {
        return "An ad from Bigo";
    }

    public String getCallToAction() {
        return "install";
    }

    public String getAdvertiser() {
        return "Bigo";
    }

    public String getWarning() {
        return "";
    }

    public boolean hasIcon() {
        return false;
    }

    public void registerViewForInteraction(ViewGroup adView, MediaView mediaView, ImageView iconView, View optionsView, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdInteractionListener l = listener;
                        if (l != null) {
                            l.onAdClicked();
                        }
                    }
                });
            }
        }
        AdInteractionListener l = listener;
        if (l != null && !destroyed) {
            l.onAdImpression();
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
