/*
 * An Answer with the author's avatar, name and list of images.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.model3.Answer;

import java.util.ArrayList;
import java.util.List;

public class UserAnswer extends Answer {
	
	public String HeadUrl;
	
	public String Name;

	public List<String> Images = new ArrayList<>();
	
	/**
	 * Images is public and can be set to null. In that case a new empty list is stored and
	 * returned, so callers always get a list.
	 */
	public List<String> getImages() {
		if (Images == null) {
			Images = new ArrayList<>();
		}
		return Images;
	}
	
}
