/*
 * Maps numeric job notice codes to Chinese labels.
 */
package com.yx.worker.dictionary;

public enum JobNoticeType {
    JobPublish("工作提醒", 1),
    GrabOrder("工作预约", 3),
    GrabOrdeReply("工作预约回复", 4),
    ReserveService("工作邀请", 5),
    ReserveServiceReply("工作邀请回复", 6),
    Unknown("未知", -1),
    ;
    public final int code;
    public final String label;


    JobNoticeType(String label, int code) {
        this.code = code;
        this.label = label;
    }

    /**
     * Codes 1 and 3 to 6 resolve, e.g. 4 gives GrabOrdeReply; 2 or any other value returns
     * Unknown.
     */
    public static JobNoticeType fromCode(int code) {
        for (JobNoticeType type : JobNoticeType.values()) {
            if (code==type.code) {
                return type;
            }
        }
        return Unknown;
    }

}
