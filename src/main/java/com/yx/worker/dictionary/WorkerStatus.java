/*
 * Worker states with labels, looked up by ordinal.
 */
package com.yx.worker.dictionary;

public enum WorkerStatus {
    idle("空闲"),
    busy("忙碌"),
    none("无效"),
    ;

    public final String label;

    WorkerStatus(String label) {
        this.label = label;
    }

    /**
     * Null is treated as none's ordinal; an unmatched value such as 5 also returns none.
     */
    public static WorkerStatus fromOrdinal(Integer ordinal) {
        if (ordinal==null){
            ordinal=none.ordinal();
        }
        for (WorkerStatus status : values()) {
            if (status.ordinal() == ordinal) {
                return status;
            }
        }
        return none;
    }
}
