/*
 * Builds a full-screen age-selection card in code and places it over an Activity's content,
 * together with a mask that swallows touches. show() runs its setup in a fixed order: it styles
 * the root and card, styles the rows and texts, assembles the view tree, wires the clicks, adds
 * the mask, adds the root, and then sizes the card for the current orientation. Every view is
 * created in the constructor from one Activity held through a soft reference, so each instance can
 * be shown once. Tapping a choice row or the close icon fades the card out, removes the root and
 * the mask, and reports "1", "2" or "3" through ShowAgeCallBack.
 */
package app.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.common.BaseGameHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigUtils;
import com.common.route.age.ShowAgeCallBack;
import com.wedobest.dl.R;

import java.lang.ref.SoftReference;

public class AgeSelectView {
    //全局view声明
    final LinearLayout rootLayout;//根布局
    /**
     * The only child of rootLayout; it holds the title bar, the description, two dividers and both
     * choice rows, and it is the view that the dismiss fade animates.
     */
    final LinearLayout cardLayout;//卡片布局
    /**
     * Holds only aboveText and is the whole clickable area of the first choice, which is reported
     * as "1".
     */
    final LinearLayout buttonLayout;//上岁布局
    /**
     * Clickable area of the second choice, reported as "2"; it stacks belowRow over belowSplitText
     * vertically.
     */
    final LinearLayout contentLayout;//下岁布局
    /**
     * Horizontal wrapper whose measured width is compared with contentLayout's width to decide
     * whether the second choice's text is split.
     */
    final LinearLayout belowRow;//下声明
    final RelativeLayout titleLayout;//title
    final TextView titleText;//title
    final TextView descriptionText;//描述
    final TextView aboveText;//上
    final TextView belowText;//下
    /**
     * Stays hidden until the width check after a second-choice tap finds the single-line text too
     * wide.
     */
    final TextView belowSplitText;//下换行
    /**
     * Hidden when the online config value age_view_close resolves to 0.
     */
    final ImageView closeIcon;//关闭

    //背景遮罩
    final RelativeLayout RootCanSee;

    /**
     * Dim overlay colour painted on rootLayout; its alpha of 0x80 makes it about half transparent,
     * so the activity shows through.
     */
    private final static int backgroundColor = Color.parseColor("#804F5251");
    private final static int colorWhite = Color.parseColor("#FFFFFFFF");
    private final static int colorBlue = Color.parseColor("#FF057DFF");
    private final static int colorLightBlue = Color.parseColor("#FF5CA8FA");
    private final static int colorDarkText = Color.parseColor("#FF333333");

    /**
     * The soft reference lets the Activity be collected under memory pressure; getActivity()
     * returns whatever it still holds.
     */
    private final SoftReference<Activity> activityRef;


    /**
     * Builds a new 1px-high grey divider with 8dp above and below it; each call makes a new view
     * because a view can have only one parent.
     */
    private View getLine() {
        View line = new View(getActivity());
        LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int dim = AppUtils.dip2px(getActivity(), 8F);
        layoutLP.setMargins(0, dim, 0, dim);
        line.setBackgroundColor(Color.parseColor("#CCCCCC"));
        line.setLayoutParams(layoutLP);
        return line;
    }


    protected boolean isPortrait(Activity activity) {
        return getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Returns portrait for a null activity, so isPortrait() treats a missing activity as portrait
     * and setCardWidth takes the full-width branch.
     */
    protected int getOrientation(Activity activity) {
        if (activity == null) {
            return Configuration.ORIENTATION_PORTRAIT;
        } else {
            return activity.getResources().getConfiguration().orientation;
        }
    }

    /**
     * 展示布局
     */
    public void show(ShowAgeCallBack callBack) {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setBackgroundColor(backgroundColor);
        // The steps up to addClick only configure and link views that are not yet attached;
        // nothing is visible until the addContentView calls below.
        setCardLayoutParams();
        // 设置内容布局参数
        setSelectTypeParams();
        // 设置内容文字样式
        setSelectTypeJust();
        // 添加组件到布局中
        addSubLayoutToCard();

        addClick(callBack);//添加相对应的点击动画与回调事件

        // The mask is added to the content view before rootLayout, so rootLayout is drawn above it
        // and still gets taps, while the mask absorbs touches meant for the activity beneath.
        showForceDialog();

        getActivity().addContentView(rootLayout, linearLayoutParams);

        // Runs after attaching and replaces the card's FrameLayout params from setCardLayoutParams
        // with LinearLayout params sized by orientation.
        setCardWidth();
    }


    private void setCardWidth() {
        LinearLayout.LayoutParams layoutParams;
        if (!isPortrait(getActivity())) {
            // In landscape the card takes 70% of the screen width, but no less than 500dp. For
            // example, a 2400px screen at density 3 gives 1680px, which is above the 1500px floor,
            // while a 1920px screen gives 1344px and is raised to 1500px.
            int paddingWidth = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.7);
            if (paddingWidth <= AppUtils.dip2px(getActivity(), 500f)) {
                paddingWidth = AppUtils.dip2px(getActivity(), 500f);
            }
            layoutParams = new LinearLayout.LayoutParams(paddingWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // In portrait the card matches the parent width (-1), so the 45dp side margins below
            // are its only inset.
            layoutParams = new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.gravity = Gravity.CENTER;
        int dim = AppUtils.dip2px(getActivity(), 45f);
        layoutParams.setMargins(dim, 0, dim, 0);
        cardLayout.setLayoutParams(layoutParams);
    }

    private void setSelectTypeJust() {
        // 设置布局参数
        LinearLayout.LayoutParams titleLayout_layout = new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleLayout_layout);
        // 设置标题文字样式
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(dp(30), dp(20), 0, dp(20));
        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL, which centres the title within the title
        // bar.
        titleLayoutParams.addRule(14);// 水平居中
        titleText.setText(getActivity().getResources().getText(R.string.age_select_name));
        titleText.setTextSize(20F);
        titleText.setTextColor(colorDarkText);
        titleText.setGravity(Gravity.CENTER);
        titleText.setLayoutParams(titleLayoutParams);
        titleText.setTypeface(null, Typeface.BOLD);
        // 关闭按钮设置
        closeIcon.setBackgroundResource(R.mipmap.age_opt_close);
        // 正方形关闭按钮
        RelativeLayout.LayoutParams closeIconParams = new RelativeLayout.LayoutParams(
                AppUtils.dip2px(getActivity(), 20f), // 宽度
                AppUtils.dip2px(getActivity(), 20.0F) // 高度
        );
        // Rules 10 and 21 are ALIGN_PARENT_TOP and ALIGN_PARENT_END; they pin the 20dp square icon
        // to the top trailing corner with a 10dp inset.
        closeIconParams.addRule(10);// 顶部
        closeIconParams.addRule(21);// 右侧
        closeIconParams.setMargins(0, dp(10), dp(10), 0);
        closeIcon.setLayoutParams(closeIconParams);
        //关闭功能
        int close_switcher = ConfigUtils.getInt(BaseGameHelper.getOnlineConfigParams("age_view_close"), 0);
        // The config string is read through ConfigUtils.getInt with 0 as the fallback; a result of
        // 0 hides the icon, and no other code here changes its visibility.
        if (close_switcher == 0) {
            closeIcon.setVisibility(View.GONE);
        }
        // 描述文字样式
        descriptionText.setText(getActivity().getResources().getText(R.string.age_description));
        descriptionText.setTextSize(16);
        descriptionText.setTextColor(colorDarkText);
        descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
        descriptionText.setPadding(dp(16), 0, dp(16), dp(20));


        // 按钮样式
        aboveText.setText(getActivity().getResources().getText(R.string.age_above));
        aboveText.setTextSize(16);
        aboveText.setTextColor(colorBlue);
        aboveText.setPadding(dp(8), 0, 0, 0);
        aboveText.setTypeface(null, Typeface.BOLD);

        // 允许双行文字
        belowText.setText(getActivity().getResources().getText(R.string.age_below_combine));
        belowText.setTextSize(16);
        belowText.setPadding(dp(8), 0, 0, 0);
        belowText.setTextColor(colorLightBlue);
        belowText.setTypeface(null, Typeface.BOLD);
        // Allowing up to two lines lets the combined label wrap instead of being held to a single
        // line.
        belowText.setSingleLine(false);
        belowText.setGravity(Gravity.CENTER);
        belowText.setMaxLines(2);

        belowSplitText.setText(getActivity().getResources().getText(R.string.age_below_split));
        belowSplitText.setTextSize(12);
        belowSplitText.setTextColor(colorWhite);
        belowSplitText.setTypeface(null, Typeface.BOLD);
        // Starts hidden; only the global-layout check in the second-choice handler makes it
        // visible.
        belowSplitText.setVisibility(View.GONE);
        belowSplitText.setGravity(Gravity.CENTER_HORIZONTAL);
        belowSplitText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Shorthand for AppUtils.dip2px on the current activity, used for the margins and paddings in
     * this class.
     */
    private int dp(int value) {
        return AppUtils.dip2px(getActivity(), value);
    }

    /**
     * 添加组件到卡片布局
     */
    private void addSubLayoutToCard() {
        // Must run only once per instance, because Android throws when a view that already has a
        // parent is added again, so a second show() on the same object fails here.
        rootLayout.addView(cardLayout);
        titleLayout.addView(titleText);
        titleLayout.addView(closeIcon);
        cardLayout.addView(titleLayout);
        cardLayout.addView(descriptionText);
        cardLayout.addView(getLine());
        buttonLayout.addView(aboveText);
        cardLayout.addView(buttonLayout);
        cardLayout.addView(getLine());
        belowRow.addView(belowText);
        contentLayout.addView(belowRow);
        contentLayout.addView(belowSplitText);
        cardLayout.addView(contentLayout);
    }

    /**
     * 设置内容布局参数
     */
    private void setSelectTypeParams() {
        // The first choice row spans the card with 45dp side insets and 8dp above and below,
        // matching the divider spacing.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int dim = AppUtils.dip2px(getActivity(), 8f);
        buttonLayoutParams.setMargins(dp(45), dim, dp(45), dim);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonLayout.setLayoutParams(buttonLayoutParams);

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The second choice row gets an extra 24dp bottom margin, which acts as the card's bottom
        // padding because it is the last child.
        contentLayoutParams.setMargins(dp(45), dim, dp(45), dp(24));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // belowRow wraps its content, so its measured width follows the text length, which the
        // width check in addClick depends on.
        belowRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams belowTextLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        belowRow.setLayoutParams(belowTextLayout);
        belowRow.setGravity(Gravity.CENTER);
    }

    /**
     * 设置卡片布局参数
     */
    private void setCardLayoutParams() {
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setGravity(Gravity.CENTER);
        cardLayout.setBackgroundResource(R.drawable.bg_light_radius_23);

        // These FrameLayout params (-2 is WRAP_CONTENT) are overwritten by setCardWidth once the
        // tree is attached.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        int dim = AppUtils.dip2px(getActivity(), 45f);
        layoutParams.setMargins(dim, 0, dim, 0);
        cardLayout.setLayoutParams(layoutParams);
    }

    /**
     * 构造函数初始化布局组件
     *
     * @param activity 使用软引用存储
     */
    public AgeSelectView(Activity activity) {
        // Must be assigned first, because every view below is constructed through getActivity().
        activityRef = new SoftReference<>(activity);
        rootLayout = new LinearLayout(getActivity());
        cardLayout = new LinearLayout(getActivity());
        buttonLayout = new LinearLayout(getActivity());
        contentLayout = new LinearLayout(getActivity());
        belowRow = new LinearLayout(getActivity());
        titleLayout = new RelativeLayout(getActivity());
        titleText = new TextView(getActivity());
        descriptionText = new TextView(getActivity());
        aboveText = new TextView(getActivity());
        belowText = new TextView(getActivity());
        belowSplitText = new TextView(getActivity());
        closeIcon = new ImageView(getActivity());
        RootCanSee = new RelativeLayout(getActivity());
    }

    /**
     * 获取Activity实例
     *
     * @return Activity实例
     */
    private Activity getActivity() {
        // Throws only if the reference field itself is null; otherwise it returns whatever the
        // soft reference holds, which is null once the reference has been cleared.
        if (activityRef == null) {
            throw new RuntimeException("年龄弹窗获取Activity失败");
        }
        return activityRef.get();
    }

    /**
     * 添加拦截触摸的背景遮罩
     */
    private void showForceDialog() {
        // Returning true consumes every touch on the full-screen mask, so taps outside the card
        // never reach the activity's own views.
        RootCanSee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
        getActivity().addContentView(RootCanSee, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }


    /**
     * 添加点击动画和点击事件
     */
    private void addClick(ShowAgeCallBack callBack) {

        //选择上岁
        buttonLayout.setOnClickListener(v -> {
            // Both choice areas are disabled together, so repeated or competing taps during the
            // 200ms fade cannot start a second dismiss or send a second result.
            contentLayout.setClickable(false);
            buttonLayout.setClickable(false);
            aboveText.setTextColor(colorWhite);
            // 使用移出动画过渡
            dismissWithResult(callBack, "1");
        });

        //下岁选项
        contentLayout.setOnClickListener(v -> {
            // Uses the same double-tap guard as the first choice; the label is reset to its
            // combined text before the width is measured.
            buttonLayout.setClickable(false);
            contentLayout.setClickable(false);
            belowText.setText(getActivity().getResources().getText(R.string.age_below_combine));
            belowText.setTextColor(colorWhite);
            // 测量单行文本的宽度
            belowRow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the check runs on one layout pass
                    // only.
                    belowRow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // For example, a contentLayout of 900px and a belowRow of 750px gives 750 >
                    // 720, so the split line appears and the label switches to age_below at 14sp;
                    // a 700px row keeps the single-line text.
                    double outWidth = contentLayout.getWidth();
                    double widthText = belowRow.getWidth();
                    Log.e("TAG", "onGlobalLayout: 外部宽度:" + outWidth);
                    Log.e("TAG", "onGlobalLayout: 文字宽度:" + widthText);
                    // 文字宽度超过外部宽度的80%时改为两行显示
                    if (widthText > outWidth * 0.8) {
                        belowSplitText.setVisibility(View.VISIBLE);
                        belowText.setText(R.string.age_below);
                        belowText.setTextSize(14F);
                    }
                }
            });
            // 使用移出动画过渡
            dismissWithResult(callBack, "2");
        });

        //关闭选项
        closeIcon.setOnClickListener(v -> {
            // The close icon also disables both choice rows, so no choice can be reported after
            // close has been tapped.
            buttonLayout.setClickable(false);
            contentLayout.setClickable(false);
            // 使用移出动画过渡
            dismissWithResult(callBack, "3");
        });
    }

    /**
     * 带动画的移出效果 + 结果回调
     */
    private void dismissWithResult(ShowAgeCallBack callBack, String result) {
        if (rootLayout == null || cardLayout == null) {
            return;
        }

        // Fades only the card from opaque to transparent over 200ms; the dim root and the mask
        // stay in place until the animation ends.
        Animation transition = new AlphaAnimation(1.0f, 0.0f);
        transition.setDuration(200);
        transition.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaches rootLayout from the content view when it has a parent; otherwise it
                // only clears the root's children.
                if (rootLayout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
                } else {
                    rootLayout.removeAllViews();
                }
                // The mask is removed in the same end step, so touches stay blocked until the card
                // has fully faded.
                if (RootCanSee.getParent() instanceof ViewGroup) {
                    ((ViewGroup) RootCanSee.getParent()).removeView(RootCanSee);
                }
                // The result is "1", "2" or "3" as set by addClick and is always paired with true;
                // no call is made when callBack is null.
                if (null != callBack) {
                    // 回调选中值 true表示操作完毕
                    callBack.ageFinish(result, true);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Nothing is reported until onAnimationEnd fires, so callers get the result after the fade
        // rather than on the tap itself.
        cardLayout.startAnimation(transition);
    }

}
