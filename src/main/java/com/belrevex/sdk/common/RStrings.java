/*
 * Fixed lookup of the SDK prompt texts, filled once in a static block. get falls back to the key
 * itself.
 */
package com.belrevex.sdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版SDK的提示文本
 */
public class RStrings {
	private static final Map<String, String> strings = new HashMap<String, String>();

	static {
		strings.put("Key_Not_Init", "SDK未初始化，请稍后再试");
		strings.put("Key_Opt_Freq", "操作过于频繁，请稍后再试");
		strings.put("Key_Pay_Close", "支付功能暂未开放");
		// The text keeps its %d placeholder; get returns it unformatted.
		strings.put("Key_Callback_Length", "callbackInfo长度不能超过%d");
		strings.put("Key_Data_Json_Err", "数据格式错误，请传入JSON对象");
	}

	/**
	 * Returns the key itself when no text is known for it.
	 */
	public static String get(String key) {
		// An unknown key, for example "Key_X", comes back as "Key_X" rather than null.
		String value = strings.get(key);
		return value == null ? key : value;
	}
}
