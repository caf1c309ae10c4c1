/*
 * Each sort choice pairs a display label with a field name and an ASC or DESC direction.
 */
package com.yx.worker.dictionary;

public enum SortOrder {
    near("离我最近", "WorkPlaceBaiduLngLat", "ASC"),
    cheap("价格最低", "Price", "ASC"),
    prestige("评价最好", "ServiceScoreAvg", "DESC");
    public final String direction;
    public final String sortField;
    public final String label;

    SortOrder(String label, String sortField, String direction) {
        this.direction = direction;
        this.sortField = sortField;
        this.label = label;
    }

    /**
     * Labels keep declaration order, so index i maps back to values()[i], e.g. 2 is prestige.
     */
    public static String[] labels() {
        String[] xMenuLevels0 = new String[SortOrder.values().length];
        for (int i = 0; i < SortOrder.values().length; i++) {
            xMenuLevels0[i] = SortOrder.values()[i].label;
        }
        return xMenuLevels0;
    }
}
