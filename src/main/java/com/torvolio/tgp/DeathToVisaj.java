package com.torvolio.tgp;

import com.torvolio.visaj.VisajRepository;

/**
 *
 * DeathToVisaj gets invoked by visaj if time exceeds a given threshold
 */

public abstract class DeathToVisaj extends Thread{
	/**
	 * Ten minutes: 1000*60*10 = 600000 ms.
	 */
	final protected static long DefaultTimeout=1000*60*10; // in ms
	protected VisajRepository vr;
	protected long timeout;
	public DeathToVisaj(VisajRepository vr){
		this(vr,DefaultTimeout);
	}
	public DeathToVisaj(VisajRepository vr,long t){
		this.vr=vr;
		timeout=t;
	}

	/**
	 * An interrupt during the sleep ends the thread without calling unableToLicense; only an
	 * uninterrupted full sleep reaches it.
	 */
	public void run(){
		try{
			sleep(timeout);
		}catch(InterruptedException e){
			//do nothing
			return;
		}
		unableToLicense();
	}
	// called when the timeout expires before the licence check finished
	abstract protected void unableToLicense();
}
