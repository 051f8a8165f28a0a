/*
 * Callbacks a GroupExploratoryController sends its owner; success, failure and close each pass the
 * controller itself, so one listener can serve several controllers.
 */
package com.jh.listenser;

import com.jh.dau.controllers.GroupExploratoryController;

public interface DAUExploratoryAdListener {
    public void onAdLoadSuccess(GroupExploratoryController baseExploratoryController);

    public void onAdLoadFail(String error, GroupExploratoryController baseExploratoryController);

    public void onAdClose(GroupExploratoryController baseExploratoryController);

    public void onVideoStateCallBack ();
}
