/*
 * Shows a full-screen dialog that cannot be cancelled, using the force_update_dialog layout on a
 * transparent theme. The update area passes its click to the stored dismiss listener, along with a
 * DialogInterface whose cancel and dismiss do nothing, so the dialog itself stays open. A close
 * icon appears only when the online flag UpgradeColse is "1"; it really dismisses the dialog,
 * which notifies the same listener through Dialog. A listener must be set before the update area
 * is tapped, because its handler calls the listener directly.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.BaseGameHelper;
import com.common.common.utils.ConfigUtils;
import com.wedobest.dl.R;

public class ForceUpdateDialog extends Dialog {

    Context context;
    LinearLayout update_view;
    OnDismissListener dismissListener;
    ImageView close_view;

    public ForceUpdateDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_update_dialog);
        // Back presses and outside taps cannot close the dialog; only the close icon or an
        // explicit dismiss() does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn over the
            // screen.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // The fullscreen flag hides the status bar while the dialog is showing.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.CENTER);
        }
        initViews();
    }

    private void initViews() {
        update_view = findViewById(R.id.fore_update_update);
        update_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DialogInterface passed here ignores cancel and dismiss, so a listener that
                // calls them through this argument leaves the dialog showing.
                dismissListener.onDismiss(new DialogInterface() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
        //关闭功能
        close_view = findViewById(R.id.age_iv_close);
        String close_switcher = ConfigUtils.getString(BaseGameHelper.getOnlineConfigParams("UpgradeColse"),null);
        // Only the exact string "1" shows the icon; null, empty or any other value hides it.
        if (! TextUtils.isEmpty(close_switcher) && "1".equals(close_switcher)) {
            close_view.setVisibility(View.VISIBLE);
        }else{
            close_view.setVisibility(View.GONE);
        }
        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForceUpdateDialog.this.dismiss();
            }
        });

    }

    /**
     * Keeps the listener for the update click and passes it to Dialog, so dismiss() from the
     * close icon notifies it too.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        this.dismissListener = listener;
        super.setOnDismissListener(listener);
    }
}
