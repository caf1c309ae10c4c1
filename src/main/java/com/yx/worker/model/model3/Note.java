/*
 * A diary note with a category, spend, time, content and images, plus a category enum. The choices
 * offered are the fixed constants followed by added names, read and written through AndFrame.
 * getCategorys and putNewCategory share one key, the enum's class name, so a name added by one is
 * seen by the other.
 */
package com.yx.worker.model.model3;

import com.andframe.AndFrame;
import com.andframe.annotation.Must;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Note {

	/** 标识(用于删除) */
	public String Id;

	/** 分类 */
	@Must("分类未设置")
	public String Category;

	/** 花费 */
	public int Spend;

	/** 时间 */
	public Date Time;
	
	/** 内容 */
	@Must("内容未填写")
	public String Content;
	
	/** 图片  */
	public List<String> Images;
	
	public enum NoteCategory implements CharSequence {
		新增分类,

		装修日记,
		
		工作日记,

		生活日记,

		个人日记;
		
		private static final String KEY = NoteCategory.class.getName();

		/**
		 * Returns the five constants first, then the added names in the order the list returns
		 * them, as a single CharSequence array.
		 */
		public static CharSequence[] getCategorys() {
			List<CharSequence> list = new ArrayList<>();
			list.addAll(Arrays.asList(values()));
			list.addAll(AndFrame.a(KEY).a(KEY, String.class));
			return list.toArray(new CharSequence[list.size()]);
		}

		public static void putNewCategory(String category) {
			List<String> classes = AndFrame.a(KEY).a(KEY, String.class);
			List<CharSequence> list = new ArrayList<>();
			// compare by name, a String never equals an enum constant
			for (NoteCategory value : values()) {
				list.add(value.name());
			}
			list.addAll(classes);
			// Matching is exact string equality against the constant names and every added name. A
			// new name is inserted at index 0, so the newest addition comes right after the
			// constants. For example, putNewCategory("工作日记") changes nothing.
			if (!list.contains(category)) {
				classes.add(0, category);
				AndFrame.a(KEY).a(KEY, classes);
			}
		}

		// placeholder CharSequence implementation
		@Override
		public int length() {
			return 0;
		}

		@Override
		public char charAt(int i) {
			return '\0';
		}

		@Override
		public CharSequence subSequence(int start, int end) {
			return null;
		}
	}

	/**
	 * Time starts at creation time and Images as an empty list.
	 */
	public Note(){
		Time = new Date();
		Images = new ArrayList<>();
	}
}
