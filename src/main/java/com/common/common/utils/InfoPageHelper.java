package com.common.common.utils;

import com.common.common.ConstantReader;

/**
 * Whether the app uses the new info page (constant "isNewInfoPage").
 */
public class InfoPageHelper {
    public static boolean isNewPage() {
        return ConstantReader.getAdsContantValueBool("isNewInfoPage", false);
    }
}
