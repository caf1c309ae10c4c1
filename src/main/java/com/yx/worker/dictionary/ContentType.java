/*
 * Declares eight content kinds named by Chinese words, with no fields.
 */
package com.yx.worker.dictionary;

public enum ContentType {
    用户, 服务, 文章, 工作日志, 幻灯片, 日记, 咨询, 回复
}
