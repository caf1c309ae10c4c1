/*
 * Empty model class with no fields or methods.
 */
package com.yx.worker.model;

public class Supervision {
}
