/*
 * Supervision summary holding the first and last day, the last day's work tracks, and the worker's
 * service details.
 */
package com.yx.worker.model.entity;

import com.yx.worker.model.WorkTrack;

import java.util.Date;
import java.util.List;

public class SupervisionInfo {
	
	/** 第一天 */
	public Date FirstDay;
	/** 最后一天 */
	public Date LastDay;
	/** 轨迹 */
	public List<WorkTrack> LastDayTracks;
	/** 工作人信息 */
	public FindService ServiceInfo;
	
}
