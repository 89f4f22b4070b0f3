/* Stand-in for the Baidu ad SDK (an ad service, not rebuilt): every request is filled with a plain placeholder. */
package com.baidu.mobads;

public class AdSettings {
	/** With no ad server behind the stand-in, the keys go nowhere. */
	public static void setKey(String[] keys) {
	}
}
