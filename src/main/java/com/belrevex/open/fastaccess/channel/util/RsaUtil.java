package com.belrevex.open.fastaccess.channel.util;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.PayParams;

public class RsaUtil {

	/**
	 * 修改测试账号支付金额。No test-account list ships with the app, so the params are returned
	 * unchanged.
	 */
	public static PayParams changeTestPay(Context context, PayParams payParams, AbstractChannelInterfaceImpl impl) {
		return payParams;
	}
}
