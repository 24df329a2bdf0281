/*
 * Holds a process-wide on/off switch, volatile so a change on one thread is seen by reads on
 * others.
 */
package jp.zenvanex.omotenashi;

/**
 * API 通信モード。停止されるまでは有効です。
 */
class ApiRequestMode {

    private static volatile boolean sEnabled = true;

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }
}
