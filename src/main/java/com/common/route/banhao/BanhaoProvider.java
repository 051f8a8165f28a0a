/*
 * Licence texts come back as strings for the game to draw, or showBanhao opens them as a page; two
 * calls take an Activity for in-game and privacy spots.
 */
package com.common.route.banhao;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import provider.RouteProvider;

/**
 * Licence-number (banhao) texts and page.
 */
public interface BanhaoProvider extends RouteProvider {

    String getBanhaoCode();

    String getBanhaoString();

    String getAppFilingsString();

    void showBanhao(Context context);

    String getBanhaoInGame(Activity context);

    List<String> getBanhaoByPrivacy(Activity context);
}
