package com.selledor.android.webservice;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.StringUtils;

public class WebServiceHostCenter {

    private static String DEV_HOST = "https://dev.service.example";
    private static String TEST_HOST = "https://w0.service.example";
    private static String PRD_HOST = "https://www.service.example";

    public static String getServiceHost() {
        switch (AppPreferences.getInstance().getHostType()) {

            case DEVELOP:
                return DEV_HOST;

            case TEST:
                return TEST_HOST;

            case PRODUCTION:
                return PRD_HOST;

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
