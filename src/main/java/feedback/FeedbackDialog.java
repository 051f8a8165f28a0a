/*
 * Shows a five-star rating dialog and sends the user to a store review, an in-app review or a
 * feedback screen, depending on the score. onCreate inflates the layout, sizes the window from the
 * real screen size and orientation, then wires the views through bindViews. show clears the score
 * and restores the first button state. Tapping a star stores the score, fills that many stars and
 * swaps the "next time" button for the cancel area. Confirm and "next time" each write a
 * preference and dismiss.
 */
package feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.BaseGameHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.MarketUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.ConfigUtils;
import com.common.game.GameActHelper;
import com.common.game.UserGameHelper;

import resources.ResourceHelper;

public class FeedbackDialog extends Dialog {
    TextView confirmButton;
    TextView nextTimeButton;
    TextView cancelButton;
    /**
     * Drawable ids resolved by name in bindViews and shared by resetStars and setScore to paint
     * each star empty or full.
     */
    int emptyStarRes;
    int selectedStarRes;
    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;
    LinearLayout scoringLayout;
    LinearLayout cancelLayout;

    /**
     * Preference keys: confirming by either path writes 3 under the first, and "next time" writes
     * the current epoch milliseconds under the second.
     */
    private  static String allowShowRateKey = "ALLOW_SHOW_RATE_INT";
    private  static String lastTimeShowFeedKey = "LAST_TIME_SHOW_FEED";
    private static String TAG = "RateDialog";

    /**
     * 0 means no star has been tapped since the last show(); confirm treats it like any score
     * below 5.
     */
    int score = 0;
    /**
     * Must be an Activity, because onCreate casts it to get the WindowManager.
     */
    Context context;

    public FeedbackDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    /**
     * Looks up every view by resource name, so it only works after setContentView; onCreate calls
     * it last.
     */
    public void bindViews() {
        //star empty/full
        emptyStarRes = ResourceHelper.getIdentifier("drawable", "feed_star_empty");
        selectedStarRes = ResourceHelper.getIdentifier("drawable", "feed_star_full");


        cancelButton = findViewById(ResourceHelper.getIdentifier("id", "feed_score_cancel"));
        confirmButton = findViewById(ResourceHelper.getIdentifier("id", "feed_score_confirm"));
        nextTimeButton = findViewById(ResourceHelper.getIdentifier("id", "feed_score_next_time"));
        star1 = findViewById(ResourceHelper.getIdentifier("id", "feed_star_1"));
        star2 = findViewById(ResourceHelper.getIdentifier("id", "feed_star_2"));
        star3 = findViewById(ResourceHelper.getIdentifier("id", "feed_star_3"));
        star4 = findViewById(ResourceHelper.getIdentifier("id", "feed_star_4"));
        star5 = findViewById(ResourceHelper.getIdentifier("id", "feed_star_5"));
        scoringLayout = findViewById(ResourceHelper.getIdentifier("id", "feed_ll_scoring"));
        cancelLayout = findViewById(ResourceHelper.getIdentifier("id", "feed_ll_cancel"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        nextTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindLater();
            }
        });

        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScore(1);
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScore(2);
            }
        });

        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScore(3);
            }
        });

        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScore(4);
            }
        });

        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScore(5);
            }
        });

        // Only a full 5 goes to the store; 1 to 4, or 0 when no star was tapped, opens the
        // feedback screen instead.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (score == 5) {
                    openAppStore();
                } else {
                    openFeedback();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier("layout", "dialog_feedback"));
        setCanceledOnTouchOutside(false);
        Window w = getWindow();
        if (w != null){
            //设置外部背景透明
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置填满窗口
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            //让弹窗自动在屏幕中间
            w.setGravity(Gravity.CENTER);
            //设置全屏显示
            w.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Throws ClassCastException if the dialog was built with a non-Activity context.
        WindowManager m = ((Activity) context).getWindowManager();
        // This is the window's own attribute object; the width and height written below take
        // effect only through setAttributes further down.
        ViewGroup.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
        Point size = new Point();
        // getRealSize gives the full physical display in pixels, and its orientation matches the
        // current one, so width/height flip when the device rotates.
        m.getDefaultDisplay().getRealSize(size); //获得手机屏幕大小
        double height =  size.y;
        double width =size.x;
        Log.e(TAG, "onCreate: height=" + height);
        Log.e(TAG, "onCreate: width=" + width);

        //根据屏幕方向和长宽比调整dialog的宽高
        Configuration cf = context.getResources().getConfiguration();//获取设置的配置信息
        int ori = cf.orientation; //获取屏幕方向
        Log.e(TAG, "onCreate: " + (ori==Configuration.ORIENTATION_PORTRAIT?true:false));
        if (ori == Configuration.ORIENTATION_PORTRAIT) {  //竖屏
             // Width is 80% of the screen, capped at 300dp; e.g. on 1080x2400, if 300dp is 900px,
             // the width is min(864, 900) = 864.
             params.width = Math.min((int) (size.x*0.8), AppUtils.dip2px(getContext(),300));
             // The factor 2/(height/width) cancels the screen height, so this is 0.9 × screen
             // width before the 400dp cap; e.g. 2400*0.45*0.9 = 972 for a 1080x2400 screen.
             params.height = Math.min((int) (size.y * 0.45 * (2 / (height/width))), AppUtils.dip2px(getContext(),400));
             Log.e(TAG, "onCreate: height" + params.height);
        } else {  //横屏
             // Landscape uses half the screen width, capped at 300dp; e.g. 2400 wide gives 1200,
             // so the cap decides.
             params.width =  Math.min((int) (size.x * 0.5), AppUtils.dip2px(getContext(),300));
             // Works out to 1.7 × height² / width before the cap; e.g. 2400x1080 gives
             // 1.7*1080*1080/2400 ≈ 826.
             params.height = Math.min((int) (size.y * 0.85 * (2 / (width/height))), AppUtils.dip2px(getContext(),400));
        }
        getWindow().setAttributes((WindowManager.LayoutParams) params); //设置生效
        // Runs after setContentView so every findViewById lookup can resolve.
        bindViews();
    }

    public void resetStars() {
        star1.setImageResource(emptyStarRes);
        star2.setImageResource(emptyStarRes);
        star3.setImageResource(emptyStarRes);
        star4.setImageResource(emptyStarRes);
        star5.setImageResource(emptyStarRes);
    }

    /**
     * Stores the score even when it lies outside 1 to 5, in which case no case matches and every
     * star stays empty. It also reveals the cancel area and hides "next time", so the user can no
     * longer defer once a star is picked.
     */
    public void setScore(int s) {
        score = s;
        resetStars();
        cancelLayout.setVisibility(View.VISIBLE);
        nextTimeButton.setVisibility(View.GONE);
        // Cases fall through on purpose, filling stars from the chosen one down to star 1; e.g. 3
        // fills star3, star2 and star1, then stops at the break.
        switch (score) {
            case 5:
                star5.setImageResource(selectedStarRes);
            case 4:
                star4.setImageResource(selectedStarRes);
            case 3:
                star3.setImageResource(selectedStarRes);
            case 2:
                star2.setImageResource(selectedStarRes);
            case 1:
                star1.setImageResource(selectedStarRes);
                break;
        }
    }

    @Override
    public void show() {
        // On first display super.show() runs onCreate, so the views are already bound by the time
        // the reset below runs.
        super.show();
        // Resets state on every show so a reused dialog does not keep the last score or the cancel
        // layout.
        if (scoringLayout != null) {
            score = 0;
            scoringLayout.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.GONE);
            nextTimeButton.setVisibility(View.VISIBLE);
            resetStars();
        }
    }

    public void remindLater() {
        // Only the time is saved; the allow-show value is left unchanged.
        SharedPreferencesUtil.getInstance().setLong(lastTimeShowFeedKey, System.currentTimeMillis());
        dismiss();
    }

    private void openAppStore() {
        Logger.LogD(TAG, "CP打开应用市场");
        // Written before any branching, so it is stored whether or not the review or market
        // actually opens.
        SharedPreferencesUtil.getInstance().setInt(allowShowRateKey, 3);
        int GooglePlayCommentType = ConstantReader.getAdsContantValueInt("GooglePlayCommentType",2);
        int AppLocation = ConstantReader.getAdsContantValueInt("AppLocation",0);
        int CommentType = ConstantReader.getAdsContantValueInt("CommentType",0);
        // The online value falls back to 1, so with no online config only the three local
        // constants decide the path.
        int CommentTypeOnline = ConfigUtils.parseInt(BaseGameHelper.getOnlineConfigParams("CommentType"),1);
        UserApp.LogD(TAG,"GooglePlayCommentType:"+GooglePlayCommentType+",AppLocation:"+AppLocation+",CommentType:"+CommentType+",CommentTypeOnline:"+CommentTypeOnline);
        // In-app review needs all four values to match at once; with the local defaults (0, 2, 0)
        // AppLocation and CommentType must both be set to 1 in the constants.
        if(AppLocation == 1 && GooglePlayCommentType == 2 && CommentType== 1 && CommentTypeOnline==1){//应用内评价
            GameActHelper.inAppReviewStatic();
            //发送评价事件
            UserGameHelper.afterComment();
        }else{//打开应用商店
            // The comment event is sent only when openAppMarket reports success; either way the
            // dialog is dismissed below.
            if(MarketUtils.openAppMarket(getContext())){
                //发送评价事件
                UserGameHelper.afterComment();
            }
        }
        dismiss();
    }

    private void openFeedback() {
        SharedPreferencesUtil.getInstance().setInt(allowShowRateKey, 3);
        GameActHelper.showFeedback();
        dismiss();
    }
}
