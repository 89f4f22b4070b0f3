/* Stand-in for the Baidu ad SDK (an ad service, not rebuilt): every request is filled with a plain placeholder. */
package com.baidu.mobads;

public enum AdSize {
	Banner, InterstitialForVideoPausePlay, VideoPause
}
