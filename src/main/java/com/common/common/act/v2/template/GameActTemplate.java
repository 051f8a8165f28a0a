package com.common.common.act.v2.template;

import android.app.Activity;

/**
 * The game screen as the bridge sees it.
 */
public interface GameActTemplate {
    Activity getAct();

    boolean isFinishing();

    boolean isDestroyed();
}
