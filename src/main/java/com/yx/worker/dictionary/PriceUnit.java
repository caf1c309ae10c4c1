/*
 * Price units, each carrying a display label.
 */
package com.yx.worker.dictionary;

public enum PriceUnit {
    Negotiable("价格面议"),
    PerPersonPerDay("每人每天"),
    PerMetre("每米"),
    PerSquare("每平方"),
    ;
    public final String label;

    PriceUnit(String label) {
        this.label = label;
    }

    /**
     * Returns one more entry than there are units: index 0 is "自定义", so unit i sits at i + 1, e.g.
     * PerMetre at 3.
     */
    public static String[] labels() {
        String[] xMenuLevels0 = new String[PriceUnit.values().length + 1];
        xMenuLevels0[0] = "自定义";
        for (int i = 0; i < PriceUnit.values().length; i++) {
            xMenuLevels0[i + 1] = PriceUnit.values()[i].label;
        }
        return xMenuLevels0;
    }
}
