/*
 * Checks text for emoji-like characters and strips them. Both methods use the same per-character
 * test.
 */
package com.bm.yingwang.utils;

/**
 * 表情字符的检查和过滤
 */
public class EmojiFilter {

	/**
	 * 调用处按"可以提交"来用: 返回 true 表示文字里没有表情
	 */
	public static boolean containsEmoji(String source) {
		if (source == null) {
			// null is treated as having no emoji.
			return true;
		}
		for (int i = 0; i < source.length(); i++) {
			if (isEmoji(source.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** 去掉文字里的表情 */
	public static String filterEmoji(String source) {
		if (source == null) {
			return null;
		}
		StringBuilder buf = new StringBuilder(source.length());
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			if (!isEmoji(c)) {
				buf.append(c);
			}
		}
		return buf.toString();
	}

	private static boolean isEmoji(char c) {
		// A char matches if it is any surrogate half, which covers every character outside the
		// Basic Multilingual Plane. It also matches if it falls in U+2600–U+27BF, or is variation
		// selector-16 or the zero-width joiner.
		return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D;
	}
}
