/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.model;

/** List paging. */
public class Paging {

    /** Items per page. */
    public static int pageSize = 15;
}
