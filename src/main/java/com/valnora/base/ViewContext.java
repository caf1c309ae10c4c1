package com.valnora.base;

/** What a view provider makes its views for. */
public interface ViewContext {
}
