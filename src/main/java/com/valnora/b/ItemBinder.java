package com.valnora.b;

/** Binds an item to its row, through the row's view query. */
public interface ItemBinder<T> {
    void a(com.andframe.b.e.c<? extends com.andframe.b.e.c> $, T item, int position);
}
