// Stand-in for sg.bigo.ads.api.MediaView: where the ad's main image is drawn.
package sg.bigo.ads.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(120, 80, 200));
    }
}
