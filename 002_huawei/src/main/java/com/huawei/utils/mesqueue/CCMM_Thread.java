package com.huawei.utils.mesqueue;

/**
 * Daemon thread that calls cycleToDo in a loop until kill clears the alive flag; the pause flag is
 * set here but run never reads it.
 */
class CCMM_Thread extends Thread {
	private boolean alive = true;
	private boolean puaseFlag = true; // 暂停标志
	
	public void kill(){
		alive = false;
	}
	public void pauseThread(){
		this.puaseFlag = false;
	}
	
	public void resumeThread(){
		this.puaseFlag = true;
	}
	public CCMM_Thread(){
		this.setDaemon(true);
	}
	@Override
	public final void run() {
		while(alive){
			cycleToDo();
		}
	}
	/**
	 * Subclasses put one unit of work here; run calls it back to back with no pause between calls.
	 */
	protected void cycleToDo() {
	}
}
