/* Stand-in for the AndFrame framework (no registry serves it): written from the callers in this project. */
package com.andframe.api.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * An items adapter that is also the list of its items: changing the list through it refreshes
 * the views.
 */
public interface ItemsAdapter<T> extends ListAdapter, List<T> {

    /** The backing list. */
    List<T> d_();

    /** Shows this list itself as the items. */
    void a(List<T> list);

    /** Refreshes the views (notifyDataSetChanged). */
    void b();

    /** The row view of that position, made with the item viewer of viewType. */
    View getItemView(int position, View convertView, ViewGroup parent, int viewType);

    default int size() {
        return d_().size();
    }

    default boolean contains(Object o) {
        return d_().contains(o);
    }

    default Iterator<T> iterator() {
        return d_().iterator();
    }

    default Object[] toArray() {
        return d_().toArray();
    }

    default <A> A[] toArray(A[] a) {
        return d_().toArray(a);
    }

    default boolean containsAll(Collection<?> c) {
        return d_().containsAll(c);
    }

    default T get(int index) {
        return d_().get(index);
    }

    default int indexOf(Object o) {
        return d_().indexOf(o);
    }

    default int lastIndexOf(Object o) {
        return d_().lastIndexOf(o);
    }

    default ListIterator<T> listIterator() {
        return d_().listIterator();
    }

    default ListIterator<T> listIterator(int index) {
        return d_().listIterator(index);
    }

    default List<T> subList(int from, int to) {
        return d_().subList(from, to);
    }

    default boolean add(T t) {
        boolean changed = d_().add(t);
        b();
        return changed;
    }

    default boolean remove(Object o) {
        boolean changed = d_().remove(o);
        b();
        return changed;
    }

    default boolean addAll(Collection<? extends T> c) {
        boolean changed = d_().addAll(c);
        b();
        return changed;
    }

    default boolean addAll(int index, Collection<? extends T> c) {
        boolean changed = d_().addAll(index, c);
        b();
        return changed;
    }

    default boolean removeAll(Collection<?> c) {
        boolean changed = d_().removeAll(c);
        b();
        return changed;
    }

    default boolean retainAll(Collection<?> c) {
        boolean changed = d_().retainAll(c);
        b();
        return changed;
    }

    default void clear() {
        d_().clear();
        b();
    }

    default T set(int index, T element) {
        T old = d_().set(index, element);
        b();
        return old;
    }

    default void add(int index, T element) {
        d_().add(index, element);
        b();
    }

    default T remove(int index) {
        T old = d_().remove(index);
        b();
        return old;
    }
}
