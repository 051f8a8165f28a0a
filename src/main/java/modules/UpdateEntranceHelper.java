package modules;

import com.common.common.BaseGameHelper;

/**
 * The game's "update" entrance shows while the online config announces an upgrade
 * ("ForceUpgrade" set and not "0").
 */
public class UpdateEntranceHelper {
    public static boolean canShowUpdateEntrance() {
        String upgrade = BaseGameHelper.getOnlineConfigParams("ForceUpgrade");
        return upgrade != null && !upgrade.isEmpty() && !"0".equals(upgrade);
    }
}
