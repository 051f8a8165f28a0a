/*
 * Handles the force-update dialog being dismissed: it reports the skip event through the manager,
 * then opens a store page. The app ID is read from the manager at dismiss time, so it reflects the
 * latest startCheck. An empty or null ID falls back to the app's own store page.
 */
package app.popup;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.common.common.utils.AppUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.MarketUtils;

class DismissListener implements DialogInterface.OnDismissListener {
    final ShowDialogTask task;

    DismissListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        task.manager.reportDialogSkipped();
        if (!TextUtils.isEmpty(task.manager.upgradeAppId)) {
            Logger.LogD(ForceUpdateManager.getTag(), "onDismiss: 跳转指定的页面 " + task.manager.upgradeAppId);
            MarketUtils.openAppPage(task.activity, task.manager.upgradeAppId, AppUtils.getStorePackage(), false);
            return;
        }
        Logger.LogD(ForceUpdateManager.getTag(), "onDismiss:  跳转自己的商店页面 ");
        MarketUtils.openOwnStorePage(task.activity);
    }
}
