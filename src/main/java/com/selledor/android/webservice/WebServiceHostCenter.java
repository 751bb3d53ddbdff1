/*
 * Chooses the base URL for web-service calls. A non-empty HOST_PROPERTY system property overrides
 * everything: getServiceHost returns it directly, and applyHostSetting grafts it onto an existing
 * URL's path. Otherwise the host type stored in AppPreferences picks one of three fixed hosts.
 */
package com.selledor.android.webservice;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.StringUtils;

public class WebServiceHostCenter {

    private static String DEV_HOST = "https://dev.service.example";
    private static String TEST_HOST = "https://w0.service.example";
    private static String PRD_HOST = "https://www.service.example";

    /**
     * Java system property that points every host the client calls at one server, e.g.
     * "https://localhost:8443". Unset, the hosts written in the code are used.
     */
    public static final String HOST_PROPERTY = "app.service.host";

    /**
     * Gives url with its scheme and host replaced by the HOST_PROPERTY setting when it is set.
     */
    public static String applyHostSetting(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (StringUtils.isEmpty(host)) {
            return url;
        }
        int start = url.indexOf("://");
        int pathStart = start < 0 ? -1 : url.indexOf('/', start + 3);
        return host + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public static String getServiceHost() {
        String host = System.getProperty(HOST_PROPERTY);
        if (!StringUtils.isEmpty(host)) {
            return host;
        }

        switch (AppPreferences.getInstance().getHostType()) {

            case DEVELOP:
                return DEV_HOST;

            case TEST:
                return TEST_HOST;

            case PRODUCTION:
                return PRD_HOST;

            // Any host type not matched above falls back to the development host.
            default:
                return DEV_HOST;
        }
    }

    public enum HostType {
        DEVELOP("Develop"), TEST("Test"), PRODUCTION("Production");

        private String hostTypeString;

        private HostType(String hostTypeString) {
            this.hostTypeString = hostTypeString;
        }

        public String getHostTypeString() {
            return hostTypeString;
        }

        /**
         * Case-insensitive lookup by display string, for example test gives TEST; null when
         * nothing matches.
         */
        public static HostType getHostType(String hostTypeString) {
            for (HostType hostType : HostType.values()) {
                if (StringUtils.isSameIgnoreCase(hostType.getHostTypeString(), hostTypeString)) {
                    return hostType;
                }
            }

            return null;
        }
    }

}
