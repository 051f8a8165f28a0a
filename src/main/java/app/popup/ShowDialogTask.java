/*
 * Builds the force-update dialog on the UI thread and stores it on the manager so isShowing can
 * see it. It then attaches the dismiss handler and reports the shown event before calling show.
 */
package app.popup;

import android.app.Activity;

import app.dialog.ForceUpdateDialog;

class ShowDialogTask implements Runnable {
    final ForceUpdateManager manager;
    final Activity activity;

    ShowDialogTask(ForceUpdateManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        manager.dialog = new ForceUpdateDialog(activity);
        manager.dialog.setOnDismissListener(new DismissListener(this));
        manager.reportDialogShown();
        manager.dialog.show();
    }
}
