/*
 * Holds one named field with a value that starts empty, a required flag and selectable options,
 * each carrying an id, a name and a selected flag.
 */
package com.yx.worker.model.model3.entity;

import java.util.ArrayList;
import java.util.List;

public class CampaignTestItem {

    public String Name;

    public String FieldName;

    public String Value = "";

    public List<OptionItem> Options = new ArrayList<>();

    public String Id;

    public boolean Required;

    public static class OptionItem {

        public String Id;

        public String Name;

        public boolean Selected;

    }

}
