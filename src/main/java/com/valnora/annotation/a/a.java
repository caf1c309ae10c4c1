package com.valnora.annotation.a;

import com.valnora.annotation.validation.FieldChecker;

/** The @Must check under its short name. */
public class a {

    /** Same as {@link FieldChecker#checkMust(Object)}. */
    public static void a(Object obj) throws IllegalAccessException {
        FieldChecker.checkMust(obj);
    }
}
