package com.huawei.utils.threads;

/***
 *
 * @preserve all
 */
public interface INFTask{

  /***
   * The main job is run in this function.
   */
	public void task();
}
