/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.query.handler;

/** Called with each selected view of a query. */
public interface ViewVisitor {
    void visit(Object view);
}
