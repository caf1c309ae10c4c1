/*
 * Maps attendance flags to a label and a color resource, with the Invalid entry as the fallback.
 */
package com.yx.worker.dictionary;

import com.yx.worker.R;

public enum AttendanceType {
    SignIn("签到", 1, R.color.green),
    SignOut("签退", 2, R.color.orange),
    Start("开工", 4, R.color.red),
    Finish("完工", 8, R.color.red),
    Address("追踪", 128, R.color.colorTextContent),
    Invalid("无效类型", 1000, R.color.colorTextAssistant)
    ;
    public final String label;
    public final int flag;

    AttendanceType(String label, int flag, int  colorRes) {
        this.label = label;
        this.flag = flag;
        this.colorRes = colorRes;
    }

    public final int  colorRes;

    /**
     * Matching is exact, so a combined value such as 3 matches no entry and returns Invalid's
     * label.
     */
    public static String labelOf(int flag) {
        for (AttendanceType type : AttendanceType.values()) {
            if (type.flag == flag) {
                return type.label;
            }
        }
        return Invalid.label;
    }

    public static int colorOf(int flag) {
        for (AttendanceType type : AttendanceType.values()) {
            if (type.flag == flag) {
                return type.colorRes;
            }
        }
        // This is the same color Invalid carries, so unmatched flags look alike in both lookups.
        return R.color.colorTextAssistant;
    }
}
