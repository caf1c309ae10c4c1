/*
 * Keeps a list of named entries, each filed under a group name. getCategorys reads the list
 * through AndFrame under KEY, falls back to getDefaults when it is empty, and sorts it by time,
 * largest first. getDefaults builds its entries from the enum constants in declaration order.
 * create and remove edit that list and write it back through the same AndFrame call, matching
 * entries by name. getCategoryGroups buckets the sorted list into header objects that hold their
 * members in Items.
 */
package com.yx.worker.model.model3.entity;

import android.text.TextUtils;

import com.andframe.AndFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Category {

    /**
     * Group used by create(String). No default entry keeps it, because the first constant is
     * itself a group.
     */
    public static final String DEFAULT_CATEGORY = "平时开销";

    public String name;

    /**
     * Sort key, larger first. Default entries get ranks from 40 down to 1, while created entries
     * get epoch milliseconds, so created entries sort ahead of the defaults.
     */
    public long time;

    public String category;

    public int spent;

    public List<Category> Items = new ArrayList<>();

    public Category(String category, String name, long time) {
        this.name = name;
        this.time = time;
        this.category = category;
    }

    public Category setItems(List<Category> items) {
        Items = items;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Names alone decide equality, compared with TextUtils.equals, whatever the groups are. As
        // a result contains and remove treat same-named entries in different groups as one.
        if (o instanceof Category) {
            return TextUtils.equals(name, ((Category) o).name);
        }
        return super.equals(o);
    }

    public enum CategoryEnum implements CharSequence {
        日常(true),
        生活购物,
        食(true),
        买菜,
        主食,
        零食,
        其他,
        住(true),
        电话,
        宽带电视,
        水费,
        电费,
        煤气,
        房租费,
        其他住宿,
        行(true),
        公交车,
        出租车,
        维修保养,
        违章罚款,
        其他交通费,
        网络购物(true),
        服装,
        食品,
        电子产品,
        生活用品,
        金融理财(true),
        投资,
        信用卡,
        贷款,
        保险,
        存款,
        其他理财,
        医疗(true),
        看病,
        买药,
        保健品,
        人情(true),
        朋友,
        家人,
        其他人情;

        public static final String KEY = Category.class.getName();

        /**
         * True marks a group-name constant. The constants after it, up to the next such constant,
         * become entries of that group.
         */
        public boolean isCategory = false;

        CategoryEnum() {
            isCategory = false;
        }

        CategoryEnum(boolean isCategory) {
            this.isCategory = isCategory;
        }

        public static List<Category> getDefaults() {
            List<Category> list = new ArrayList<>();
            String categoryName = DEFAULT_CATEGORY;
            CategoryEnum[] values = values();
            for (int i = 0; i < values.length; i++) {
                if (values[i].isCategory) {
                    categoryName = values[i].name();
                } else {
                    // Time is values.length - i, which is 41 - i here: the second constant gets 40
                    // and the last gets 1, so a descending sort restores declaration order.
                    list.add(new Category(categoryName, values[i].name(), values.length - i));
                }
            }
            // The generated list is passed to AndFrame under KEY before it is returned.
            AndFrame.a(KEY).a(KEY, list);
            return list;
        }

        public static List<Category> getCategorys() {
            List<Category> list = AndFrame.a(KEY).a(KEY, Category.class);
            if (list.size() == 0) {
                list = getDefaults();
            }
            // Sorts descending by time; comparing without subtraction keeps large long values from
            // overflowing an int result.
            Collections.sort(list, (o1, o2) -> o1.time < o2.time ? 1 : (o1.time == o2.time ? 0 : -1));
            return list;
        }

        public static List<Category> getCategoryGroups() {
            Map<String, List<Category>> map = new LinkedHashMap<>();
            for (Category category : getCategorys()) {
                List<Category> list = map.get(category.category);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(category.category, list);
                }
                list.add(category);
            }
            // Each header uses the group name as both name and category, time 0, and the member
            // list as Items. LinkedHashMap keeps the groups in first-seen order.
            return AndFrame.c().a(map.entrySet(), o -> new Category(o.getKey(), o.getKey(), 0).setItems(o.getValue()));
        }

        public static Category create(String category) {
            return create(DEFAULT_CATEGORY, category);
        }

        public static Category create(String group, String name) {
            Category category = new Category(group, name, System.currentTimeMillis());
            List<Category> list = getCategorys();
            // A same-named entry in any group blocks the insert, and the new unsaved object is
            // returned either way.
            if (!list.contains(category)) {
                list.add(0, category);
                AndFrame.a(KEY).a(KEY, list);
            }
            return category;
        }

        public static void remove(Category category) {
            // Reads through AndFrame directly, not getCategorys, so an empty list does not bring back
            // the defaults.
            List<Category> list = AndFrame.a(KEY).a(KEY, Category.class);
            if (list.remove(category)) {
                AndFrame.a(KEY).a(KEY, list);
            }
        }

        @Override
        public int length() {
            return 0;
        }

        @Override
        public char charAt(int index) {
            return 0;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return null;
        }
    }
}
