package com.yx.worker.model.model3.entity;

/**
 * 家政
 */
public class Homemaking extends ServiceSpecial {}
