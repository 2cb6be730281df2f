/*
 * Plain data tree for the SDK configuration: a version, a language and a detail block that groups
 * the app id, display labels, login and share key/value pairs, and service endpoint URLs.
 */
package sdk.model;

import sdk.config.EndpointUrl;

public class SudConfig {
    public int version;

    public ConfigDetail detail;

    public String language;

    public static class ConfigDetail {
        public String appId;
        public Labels labels;
        public LoginCredentials loginCredentials;
        public ShareInfo shareInfo;
        public Endpoints endpoints;
    }

    /**
     * Read through SudGlobals.getEndpoints; any of the three URLs is null until it is filled in.
     */
    public static class Endpoints {
        public EndpointUrl primaryUrl;
        public EndpointUrl backupUrl;
        public EndpointUrl reportUrl;
    }

    public static class LoginCredentials {
        public String key;
        public String value;
    }


    public static class ShareInfo {
        public String key;

        public String value;
    }

    public static class Labels {
        public String name;
        public String desc;
        public String icon;
        public String url;
        public String tag;
        public String extra;
    }
}
