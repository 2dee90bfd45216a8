package com.belrevex.access.open.fastaccess.listen;

/**
 * 数据通知， 此服务为引用内各类服务之间的数据打通
 */
public interface NotifyListener {
}
