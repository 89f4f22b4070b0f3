/* Stand-in for the Baidu ad SDK (an ad service, not rebuilt): every request is filled with a plain placeholder. */
package com.baidu.mobads;

public class AdSettings {
	static String[] keys = new String[0];

	public static void setKey(String[] keys) {
		AdSettings.keys = keys;
	}
}
