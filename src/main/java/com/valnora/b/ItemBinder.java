package com.valnora.b;

import com.andframe.api.query.FluentViewQuery;

/** Binds an item to its row, through the row's view query. */
public interface ItemBinder<T> {
    void a(FluentViewQuery<? extends FluentViewQuery> $, T item, int position);
}
