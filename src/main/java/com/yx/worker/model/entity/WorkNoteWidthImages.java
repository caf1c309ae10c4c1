/*
 * A WorkNote with the writer's name and its photos attached.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.ImageFile;
import com.yx.worker.model.WorkNote;

import java.util.ArrayList;
import java.util.List;

public class WorkNoteWidthImages extends WorkNote {
	
	/** 姓名 */
	public String Name;
	
	/**	照片 */
	public List<ImageFile> Images;

	/**
	 * Images starts as an empty list rather than null.
	 */
	public WorkNoteWidthImages(){
		Images = new ArrayList<>();
	}
	
}
