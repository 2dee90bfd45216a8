/*
 * Keys for game data and action reports: the base action codes, and an Action enum that maps each
 * action to a phylum string.
 */
package com.belrevex.open.fastaccess.channel;

import java.util.Arrays;
import java.util.List;

/**
 * 游戏数据与行为上报的键
 */
public class UserExtDataKeys {

	/**
	 * 基础行为：1进入服务器，2升级，3创建角色
	 */
	public static final List<String> BASE_ACTION_LIST = Arrays.asList("1", "2", "3");

	public enum Action {
		login_page("login"),
		sdk_pay("pay"),
		/**
		 * All five exit variants share the phylum "exit", so only the constant name tells them
		 * apart.
		 */
		exit_manual("exit"),
		exit_manual_notLogin("exit"),
		exit_stop("exit"),
		exit_stop_notLogin("exit"),
		exit_crash("exit");

		private final String phylum;

		Action(String phylum) {
			this.phylum = phylum;
		}

		public String getPhylum() {
			return phylum;
		}
	}
}
