/*
 * Checks the price text built for a service from its Price and PriceUnit, each case set up by
 * priceText on a new Service. A null or zero price gives the negotiable wording; any other price
 * is the number, then 元, then the unit, and a null unit leaves just the number and 元.
 */
package com.yx.worker.util;

import static org.junit.Assert.assertEquals;

import com.yx.worker.model.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// PriceFormat needs no App: a plain Application keeps the App's start (location, login) out of this test.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PriceFormatTest {

    private static String priceText(Integer price, String unit) {
        Service service = new Service();
        service.Price = price;
        service.PriceUnit = unit;
        return PriceFormat.servicePriceText(service);
    }

    @Test
    public void missingOrZeroPriceIsNegotiable() {
        assertEquals("价格面议", priceText(0, "天"));
        assertEquals("价格面议", priceText(null, "天"));
    }

    @Test
    public void otherPriceShowsPriceAndUnit() {
        assertEquals("200元天", priceText(200, "天"));
        assertEquals("200元", priceText(200, null));
    }
}
