/*
 * Formats prices from job, service and reservation records as yuan followed by an optional unit
 * text.
 */
package com.yx.worker.util;

import android.text.TextUtils;

import com.yx.worker.model.Job;
import com.yx.worker.model.JobReserve;
import com.yx.worker.model.Service;

public class PriceFormat {

    public static String servicePriceText(Service service){
        return formatPrice(service.Price, service.PriceUnit);
    }

    public static String jobPriceText(Job job){
        return formatPrice(job.Price, job.PriceUnit);
    }

    public static String reservePriceText(JobReserve reserve){
        return formatPrice(reserve.ServicePrice, reserve.ServicePriceUnit);
    }

    public static String formatPrice(Integer price, String unit) {
        // Null or 0 gives 价格面议; 50 with unit 次 gives 50元次, and an empty or null unit gives 50元.
        if (price == null || price == 0) {
            return "价格面议";
        }else {
            if (TextUtils.isEmpty(unit)) {
                unit = "";
            }
            return (price + "元" + unit);
        }
    }
}
