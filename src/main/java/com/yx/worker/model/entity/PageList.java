/*
 * One page of results as an ArrayList, with total kept separately from size().
 */
package com.yx.worker.model.entity;

import java.util.ArrayList;
import java.util.Collection;

public class PageList<T> extends ArrayList<T> {
	
	public int total = 0;
	
	public PageList(Collection<? extends T> collection,int total) {
		super(collection);
		this.total = total;
	}

}
