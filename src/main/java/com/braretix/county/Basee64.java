package com.braretix.county;

import android.util.Base64;

/**
 * Decodes the base64 text the server sends, from the given offset, with android.util.Base64 flags.
 */
public class Basee64 {

	public static byte[] decode(String input, int offset, int flags) {
		byte[] bytes = input.getBytes();
		return Base64.decode(bytes, offset, bytes.length - offset, flags);
	}
}
