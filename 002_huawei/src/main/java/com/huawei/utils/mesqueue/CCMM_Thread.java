package com.huawei.utils.mesqueue;

/**
 * Daemon thread that calls cycleToDo in a loop until kill clears the alive flag; while the pause
 * flag says paused, run skips cycleToDo and waits briefly instead.
 */
class CCMM_Thread extends Thread {
	protected volatile boolean alive = true;
	private volatile boolean resumed = true; // 暂停时为false
	
	public void kill(){
		alive = false;
	}
	public void pauseThread(){
		this.resumed = false;
	}
	
	public void resumeThread(){
		this.resumed = true;
	}
	public CCMM_Thread(){
		this.setDaemon(true);
	}
	@Override
	public final void run() {
		while(alive){
			if(resumed){
				cycleToDo();
			}else{
				try{
					sleep(10);
				}catch(InterruptedException e){
				}
			}
		}
	}
	/**
	 * Subclasses put one unit of work here; run calls it back to back, unless the thread is paused.
	 */
	protected void cycleToDo() {
	}
}
