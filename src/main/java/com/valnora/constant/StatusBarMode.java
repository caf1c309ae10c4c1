package com.valnora.constant;

/**
 * 状态栏模式：normal 保持页面的默认状态栏
 */
public enum StatusBarMode {
    normal
}
