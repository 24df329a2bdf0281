package jp.zenvanex.omotenashi;

/**
 * This class represents the SDK version.
 */
class SdkVersion {

    /**
     * Fixed version string reported for this SDK build.
     */
    public static String getSdkVersion() {
        return "2.7.1";
    }
    public static String getSdkEdition() {
        return "";
    }
}
