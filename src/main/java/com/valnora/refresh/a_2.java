package com.valnora.refresh;

/** The view-item binder under its other name: see {@link com.valnora.f.a_2}. */
public class a_2 extends com.valnora.f.a_2 {

    public a_2(com.andframe.b.e.e viewer) {
        super(viewer);
    }
}
