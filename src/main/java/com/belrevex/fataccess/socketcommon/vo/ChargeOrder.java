package com.belrevex.fataccess.socketcommon.vo;

import java.util.HashMap;

/**
 * 服务器推送的充值订单，保留推送中的全部字段
 */
public class ChargeOrder extends HashMap<String, Object> {
}
