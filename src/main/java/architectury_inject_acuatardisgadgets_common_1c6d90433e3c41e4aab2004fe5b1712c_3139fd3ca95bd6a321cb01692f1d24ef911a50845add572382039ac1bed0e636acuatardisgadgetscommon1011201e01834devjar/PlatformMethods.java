/*
 * Reports the current platform target, which is always the constant string "forge".
 */
package architectury_inject_acuatardisgadgets_common_1c6d90433e3c41e4aab2004fe5b1712c_3139fd3ca95bd6a321cb01692f1d24ef911a50845add572382039ac1bed0e636acuatardisgadgetscommon1011201e01834devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
