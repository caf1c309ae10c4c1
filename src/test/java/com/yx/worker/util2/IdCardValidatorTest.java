/*
 * Checks IdCardValidator.validate on resident identity numbers: it returns normally for valid ones
 * and throws an AfException whose message says what is wrong. rejection runs a call that must fail
 * and returns that message for comparison.
 */
package com.yx.worker.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.andframe.exception.AfException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// IdCardValidator needs no App: a plain Application keeps the App's start (location, login) out of this test.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IdCardValidatorTest {

    private static String rejection(String number) {
        return assertThrows(AfException.class, () -> IdCardValidator.validate(number)).getMessage();
    }

    @Test
    public void acceptsValidEighteenCharacterNumbers() {
        IdCardValidator.validate("110105199003073875");
        // A final X is the check character that stands for the value 10.
        IdCardValidator.validate("11010519491231002X");
    }

    @Test
    public void rejectsBadChecksumNamingTheRightOne() {
        // Only the last digit differs from the first valid number, so only the check digit fails,
        // and the message names the expected one.
        assertEquals("身份证最后一位校验码输入错误，正确校验码为：5！", rejection("110105199003073874"));
    }

    @Test
    public void rejectsImpossibleOrFutureBirthDate() {
        assertEquals("身份证号出生年月输入错误！", rejection("110105199002300011"));
        // The first number's birth date is 30 February, which does not exist; the second's is in
        // 2099, in the future.
        assertEquals("身份证号出生年月输入错误！", rejection("110105209901010011"));
    }

    @Test
    public void rejectsWrongLength() {
        // Sixteen characters match neither accepted length.
        assertEquals("身份证号必须为 15 位或18位", rejection("1101051990030738"));
    }
}
