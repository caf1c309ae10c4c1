package com.yx.worker.model.model3.entity;

/**
 * 维修
 */
public class Maintain extends ServiceSpecial {

}
