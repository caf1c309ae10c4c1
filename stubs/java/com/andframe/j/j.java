/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.j;

/** List paging. */
public class j {

    /** Items per page. */
    public static int a = 15;
}
