/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.model;

/** A paging request: MaxResult items from offset FirstResult. */
public class Page {

    public int FirstResult;
    public int MaxResult;

    public Page(int maxResult, int firstResult) {
        MaxResult = maxResult;
        FirstResult = firstResult;
    }
}
