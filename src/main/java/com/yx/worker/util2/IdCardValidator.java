/*
 * Checks an ID number and throws AfException with a message at the first failed step: length,
 * digits, birth date, then check character. A 15-digit number is widened to 17 digits by inserting
 * "19" after the sixth and then goes through the same date and sum steps.
 */
package com.yx.worker.util2;

import com.andframe.annotation.pager.BindLayout;
import com.andframe.exception.AfException;
import com.yx.worker.R;

import java.util.Calendar;
import java.util.Locale;

@BindLayout(R.layout.dialog_input_text)
public class IdCardValidator {
    /**
     * 验证
     *
     * @param number 验证号码
     */
    public static void validate(String number) {
        int[] weights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] validate = new char[]{'1', '0', 'x', '9', '8', '7', '6', '5', '4', '3', '2'};

        if (number.length() != 15 && number.length() != 18) {
            throw new AfException("身份证号必须为 15 位或18位");
        }
        int sum = 0;
        String mdate = "";
        // 截取前17位
        if (number.length() == 18) {
            mdate = number.substring(0, 17);
        } else {
            // 如果是15位则需要加上年份
            mdate = number.substring(0, 6) + "19" + number.substring(6, 15);
        }
        // Only the 17 body digits are tested, so a final x or X passes here.
        if (!mdate.matches("^\\d+$"))//检查数字
        {
            throw new AfException("身份证除最后一位外，必须为数字！");
        }

        // 取出本体码中的年月日
        int year = Integer.valueOf(mdate.substring(6, 10));
        // Calendar months start at 0, so "02" becomes 1.
        int month = Integer.valueOf(mdate.substring(10, 12)) - 1;
        int day = Integer.valueOf(mdate.substring(12, 14));
        Calendar mt = Calendar.getInstance();
        mt.set(Calendar.YEAR, year);
        mt.set(Calendar.MONTH, month);
        mt.set(Calendar.DAY_OF_MONTH, day);
        // The default Calendar is lenient, so day 30 of month 1 reads back as a day in March and
        // fails the comparison below.
        int year2 = mt.get(Calendar.YEAR);
        int month2 = mt.get(Calendar.MONTH);
        int day2 = mt.get(Calendar.DAY_OF_MONTH);

        // 判断输入的是否是合法日期
        Calendar now = Calendar.getInstance();
        // This also rejects a birth date after now, or a birth year more than 140 years before the
        // current one.
        if (year2 != year || month2 != month || day2 != day
                || mt.after(now) || now.get(Calendar.YEAR) - year2 > 140) {
            throw new AfException("身份证号出生年月输入错误！");
        }

        // Each digit is multiplied by its weight and summed; sum % 11 indexes validate, e.g.
        // remainder 2 gives 'x'.
        for (int i = 0; i < 17; i++) {
            sum += Integer.valueOf("" + mdate.charAt(i)) * weights[i];
        }

        String value = "" + validate[sum % 11];
        mdate = mdate + value;
        // 15-digit input skips this comparison; lower-casing lets a final X match x.
        if (number.length() == 18 && !number.toLowerCase(Locale.ENGLISH).equals(mdate)) {
            throw new AfException("身份证最后一位校验码输入错误，正确校验码为：" + mdate.substring(17, 18) + "！");
        }
    }
}
