package com.huawei.utils.threads;

import java.util.LinkedList;

/***
 * The pool maintains idle <code>Worker</code> threads using a list. 
 */
public class ThreadPool {
	private String name;
	private int minsize;
	private int maxsize; 
	private int nextWorkerId=0;

	/**
	 * This is the idle wait per worker in milliseconds: 24*60*1000 = 1,440,000, which is 24
	 * minutes.
	 */
	private long IDLE_TIMEOUT= 24*60*1000;
	private LinkedList pool =new LinkedList();
	private int workerThreadNum=0;
	
	
	public ThreadPool() {
		this("aThreadPool");		
	}
	public ThreadPool(String name) {
		this(name,1,10);
		
	}

	/**
	 * minsize idle workers are started at once, and each one is a running daemon thread.
	 */
	public ThreadPool(String name, int minsize, int maxsize) {

		if ((minsize<0)||(maxsize<0)) {
			throw new IllegalArgumentException("maxSize or minSize cannot be negative!");
		}
		if (name==null) {
			name="";
		}
		this.name=name;
		this.minsize=minsize;
		this.maxsize=maxsize;
		for (int index=0;index<minsize;index++) {
			Worker worker=new Worker(name+"-"+(++nextWorkerId));
			nextWorkerId++;
			pool.add(worker);
		}
	}

	public ThreadPool(String name,long timeout_miniseconds, int minsize, int maxsize) {
		this(name,minsize,maxsize);
		IDLE_TIMEOUT=timeout_miniseconds;
	}

	/**
	 * Returns false without running the task when no idle worker is left and workerThreadNum has
	 * reached maxsize. A null task throws.
	 */
	public synchronized boolean run(INFTask runner)   {		
		Worker worker=null;
		if (runner==null) {
			throw new NullPointerException();
		}
		boolean isEmpty=pool.isEmpty();
		if (!isEmpty) {
			worker=(Worker)pool.removeFirst();
		}else {
			if (isEmpty&&(workerThreadNum<maxsize)) {							
				worker=new Worker(name+"-"+(++nextWorkerId));		
			}else if ((isEmpty)&&(workerThreadNum>=maxsize)) {
				return false;
			}
		}
		worker.wakeup(runner);
		workerThreadNum++;
		return true;
	}
	
	
	/**
	 * Returns -1 if a task arrived during the wait, 1 if the worker has left the pool and must
	 * end, and 0 if it should keep waiting.
	 */
	synchronized int notifyTimeout(Worker worker) {
	  //worker's runner is not null,maybe a new task is coming.
		if (worker.runner!=null) {			
			return -1;
		}
		if (pool.size()>minsize) {
			pool.remove(worker);
			return 1;
		}
		return 0;
	}

	/**
	 * Returns true when the pool already holds maxsize idle workers, which tells the worker to end
	 * instead of rejoining.
	 */
	synchronized boolean notifyFree(Worker worker) {
		workerThreadNum--;
		if (pool.size()<maxsize) {
			pool.addLast(worker);
			return false;		
		}		
		return true;
	}
	

	class Worker extends Thread{
		INFTask runner=null;
	

		public Worker(String name) {
			super(name);
      /**
       * A thread marked as a daemon thread is a thread which is only used as a service thread.
       * When there is no more user threads to alive, the JVM will exit. 
       *
       */
			setDaemon(true);
			start();			
		}

		synchronized void wakeup(INFTask runner) {
			this.runner=runner;
			notify();			
		}

		@Override
		public void run() {
			while (true) {
				synchronized (this) {
					// The check sits inside the lock that wakeup also takes, so a wakeup between
					// the test and the wait is not lost.
					if (runner==null) {
						try {
							wait(IDLE_TIMEOUT);
						} catch (InterruptedException e) {
						}
					}					
				}
				// A worker that timed out while idle asks the pool whether to end or to keep
				// waiting.
				if (runner==null) {
					int state=notifyTimeout(this);
					if (state==1) {
						return;
					}
					if (state==0) {
						continue;
					}					
				}
				// run the task now
				try {	
					runner.task();
				} catch (Exception e) {
					// A task that throws an Exception is dropped, and the worker goes back to the
					// pool as it does after a normal run.
					runner=null;
			    // Exit from the thread now.
					if (notifyFree(this)) {        
						return;
					}
					continue;
				} catch (Throwable e) {
					runner=null;
					// the thread ends with the error: it leaves the busy count, and is not put back
					// into the pool
					synchronized (ThreadPool.this) {
						workerThreadNum--;
					}
					throw e;
				}
				runner=null;
				if (notifyFree(this)) {
					return;
				}
			}
		}
	}
	

}
