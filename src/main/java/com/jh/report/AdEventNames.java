package com.jh.report;

/**
 * The ad event-name table. Indexes follow the report upType minus one (request 0, fill 1, show 2,
 * click 3), then show timeout 4, video complete 5, request fail 6 and show error 7. The tables in
 * events and adevents are this one under other names.
 */
public class AdEventNames {

    public static class Events {
        public static final String[] NAMES = new String[]{"dbt_ad_request", "dbt_ad_fill", "dbt_ad_show",
                "dbt_ad_click", "dbt_ad_showTimeout", "dbt_ad_videoComplete", "dbt_ad_requestFail", "dbt_ad_showError"};
        public static final int SHOW_TIMEOUT = 4;
    }
}
