package com.belrevex.open.fastaccess.channel.callback;

public enum FacebookShareType {
	IMAGE, LINK, VIDEO;

	/**
	 * Maps the engine's integer (the ordinal) to the type; an unknown value gives null.
	 */
	public static FacebookShareType valueOfType(Integer type) {
		if (type == null || type < 0 || type >= values().length) {
			return null;
		}
		return values()[type];
	}
}
