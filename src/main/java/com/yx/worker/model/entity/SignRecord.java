/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.yx.worker.model.entity;

public class SignRecord {
	
}
