/*
 * Builds the endpoint URLs for the firework service from an environment code and an app id. Each
 * builder picks a domain by environment, where 1 selects online, 4 selects test and any other
 * value falls back to UAT, then appends its fixed path.
 */
package com.ximalaya.ting.android.firework;

import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

public class UrlConstants {
        public static final String DOMAIN_ON_LINE = "https://mobile.audio-app.example";
        public static final String DOMAIN_TEST = "https://mobile.test.audio-app.example";
        public static final String DOMAIN_UAT = "https://mobile.uat.audio-app.example";

        public static final String PATH_FW_REGISTRY = "/firework-portal/v2/registry";
        public static final String PATH_FW_SYNC = "/firework-portal/v6/sync";
        public static final String PATH_FW_NATIVE = "/firework-portal/native";
        public static final String PATH_FW_CALLBACK = "/firework-callback/v2/ad/popup/";
        public static final String PATH_FW_EVENT = "/firework-event/event";

        /**
         * Annotation type used here as a holder for the int environment codes that the builders
         * below compare against.
         */
        public @interface Environment {
                int ENVIRONMENT_ON_LINE = 1;
                int ENVIRONMENT_TEST = 4;
                int ENVIRONMENT_UAT = 6;
        }

        static String getCallbackUrl(int environment) {
                String requestUrl;
                if (environment == Environment.ENVIRONMENT_ON_LINE) {
                        requestUrl = DOMAIN_ON_LINE;
                } else if (environment == Environment.ENVIRONMENT_TEST) {
                        requestUrl = DOMAIN_TEST;
                } else {
                        // Example: environment 2 is neither 1 nor 4, so it gets DOMAIN_UAT.
                        requestUrl = DOMAIN_UAT;
                }
                // The current time in milliseconds from TimeSyncHelper is appended straight after
                // the path's trailing slash with no query key, so the timestamp becomes the last
                // path segment.
                return requestUrl + PATH_FW_CALLBACK + TimeSyncHelper.currentTimeMillis();
        }

        static String getPortalNativeUrl(int environment, int appId) {
                String requestUrl;
                if (environment == Environment.ENVIRONMENT_ON_LINE) {
                        requestUrl = DOMAIN_ON_LINE;
                } else if (environment == Environment.ENVIRONMENT_TEST) {
                        requestUrl = DOMAIN_TEST;
                } else {
                        requestUrl = DOMAIN_UAT;
                }
                // Example: environment 4 and appId 7 give DOMAIN_TEST + PATH_FW_NATIVE +
                // "?appId=7".
                return requestUrl + PATH_FW_NATIVE + "?appId=" + appId;
        }

        static String getRegistryUrl(int environment, int appId) {
                String requestUrl;
                if (environment == Environment.ENVIRONMENT_ON_LINE) {
                        requestUrl = DOMAIN_ON_LINE;
                } else if (environment == Environment.ENVIRONMENT_TEST) {
                        requestUrl = DOMAIN_TEST;
                } else {
                        requestUrl = DOMAIN_UAT;
                }
                // appId is appended unchecked, so 0 or a negative id ends up in the query as
                // written.
                return requestUrl + PATH_FW_REGISTRY + "?appId=" + appId;
        }

        static String getSyncUrl(int environment, int appId) {
                String requestUrl;
                if (environment == Environment.ENVIRONMENT_ON_LINE) {
                        requestUrl = DOMAIN_ON_LINE;
                } else if (environment == Environment.ENVIRONMENT_TEST) {
                        requestUrl = DOMAIN_TEST;
                } else {
                        requestUrl = DOMAIN_UAT;
                }
                // The domain choice is the same as in the other builders; only the appended path
                // differs.
                return requestUrl + PATH_FW_SYNC + "?appId=" + appId;
        }

        static String getEventUrl(int environment, int appId) {
                String requestUrl;
                if (environment == Environment.ENVIRONMENT_ON_LINE) {
                        requestUrl = DOMAIN_ON_LINE;
                } else if (environment == Environment.ENVIRONMENT_TEST) {
                        requestUrl = DOMAIN_TEST;
                } else {
                        requestUrl = DOMAIN_UAT;
                }
                // Example: environment 1 and appId 3 give DOMAIN_ON_LINE + PATH_FW_EVENT +
                // "?appId=3".
                return requestUrl + PATH_FW_EVENT + "?appId=" + appId;
        }


}
