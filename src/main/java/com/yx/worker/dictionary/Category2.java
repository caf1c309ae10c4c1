/*
 * Lists work categories, each with a code, a string resource and an icon resource. fromCode
 * resolves a code back to its constant, and toProfessions turns every code into a Profession.
 */
package com.yx.worker.dictionary;

import com.yx.worker.R;
import com.yx.worker.model.Profession;

import java.util.ArrayList;
import java.util.List;

public enum Category2 {
    Mugong("010-010", R.string.classify_mugong, R.drawable.classify_mugong),
    Qiezhu("010-020", R.string.classify_qiezhu, R.drawable.classify_qiezhu),
    Mohui("010-030", R.string.classify_mohui, R.drawable.classify_mohui),
    Shizhizuo("010-040", R.string.classify_shizhizuo, R.drawable.classify_shizhizuo),
    Youqi("010-050", R.string.classify_youqi, R.drawable.classify_youqi),
    Gangjin("010-060", R.string.classify_gangjin, R.drawable.classify_gangjin),
    Hunnitu("010-070", R.string.classify_hunnitu, R.drawable.classify_hunnitu),
    Jiaoshoujia("010-080", R.string.classify_jiaoshoujia, R.drawable.classify_jiaoshoujia),
    Moban("010-090", R.string.classify_moban, R.drawable.classify_moban),
    Shuidian("010-100", R.string.classify_shuidian, R.drawable.classify_shuidian),
    Hangjie("010-110", R.string.classify_hangjie, R.drawable.classify_hangjie),
    Banjin("010-120", R.string.classify_banjin, R.drawable.classify_banjin),
    Jiaxian("010-130", R.string.classify_jiaxian, R.drawable.classify_jiaxian),
    Pugong("010-140", R.string.classify_pugong, R.drawable.classify_pugong),
    /**
     * Fallback for unmatched codes; it uses the launcher mipmap instead of a classify drawable.
     */
    Unknown("0", R.string.value_unknown, R.mipmap.ic_launcher),
    ;

    public final String code;
    public final int labelRes;
    public final int iconRes;

    Category2(String code, int labelRes, int iconRes) {
        this.code = code;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }


    /**
     * Compares with the constant's equals, so a null code matches nothing and returns Unknown.
     */
    public static Category2 fromCode(String code) {
        for (Category2 category2 : Category2.values()) {
            if (category2.code.equals(code)) {
                return category2;
            }
        }
        return Unknown;
    }

    /**
     * Builds one Profession per constant in declaration order, Unknown included, which gives 15
     * entries; only Id is set here, e.g. "010-010" for Mugong.
     */
    public static List<Profession> toProfessions() {
        List<Profession> professions = new ArrayList<>();
        for (Category2 category2 : Category2.values()) {
            Profession profession = new Profession();
            // The list holds the same object, so setting Id after add still reaches the listed
            // entry.
            professions.add(profession);
            profession.Id = category2.code;
        }
        return professions;
    }
}
