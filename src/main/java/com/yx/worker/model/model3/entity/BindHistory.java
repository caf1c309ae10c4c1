/*
 * Stores a url string together with the moment the object was constructed.
 */
package com.yx.worker.model.model3.entity;

import java.util.Date;

public class BindHistory {

    public String url;

    public Date time;

    public BindHistory(String obj) {
        url = obj;
        time = new Date();
    }

}
