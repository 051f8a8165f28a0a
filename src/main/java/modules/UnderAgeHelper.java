package modules;

import com.common.common.ConstantReader;

/**
 * The game's age rating (8, 12, 16 ...), the build constant UnderAgeLimitLevel; 0 when unset.
 */
public class UnderAgeHelper {
    public static int getLimitLevel() {
        return ConstantReader.getAdsContantValueInt("UnderAgeLimitLevel", 0);
    }
}
