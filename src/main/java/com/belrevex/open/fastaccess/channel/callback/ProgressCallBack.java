/*
 * Callback that receives a single integer progress value through setProgress.
 */
package com.belrevex.open.fastaccess.channel.callback;

public interface ProgressCallBack {
	public void setProgress(int process);
}
