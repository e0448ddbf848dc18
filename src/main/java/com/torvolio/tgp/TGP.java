/*
 * Checks a licence end date: run starts a BombOut watchdog, then compares the date from
 * Sync.getDate with the stored term. A null date, or a term strictly before it, calls the
 * handler's onFail and then onExit. Otherwise the handler is asked to call home if the date came
 * over the web, then onAccept runs.
 */
package com.torvolio.tgp;

import com.torvolio.visaj.VisajRepository;

import java.util.Date;

/**
 *
 * Checks that the licence term has not expired.
 */

public class TGP extends Sync implements Runnable{
	protected VisajRepository repository;
	Date term;
	TGPHandler myhandler;
	Thread t;
	public TGP(Date d){
		super();
		term=d;
	}
	//expiry dates
	public String getExpiryDate(){
		// getYear counts from 1900, so 2001 gives 101, and getMonth is zero-based, hence the +1.
		int iyear = term.getYear();
		int imonth = term.getMonth()+1;
		int idate = term.getDate();
		String year = Integer.toString(iyear);
		String month = Integer.toString(imonth);
		String date = Integer.toString(idate);
		return year+"/"+month+"/"+date;
	}
	public void setHandler(TGPHandler th){
		myhandler = th;
	}
	public TGPHandler getHandler(){
		if(myhandler==null){
			myhandler = new TGPHandler(this);
		}
		return myhandler;
	}
	protected final void  checkAccess(){
		Date current = getDate();
		if(current !=null)
			debug(current.toString());
		debug(term.toString());
		if(current==null || term.before(current))
		{
			getHandler().onFail();
			onExit();
			return;
		}
		if(getWebLicensing())
			getHandler().callHome();
		getHandler().onAccept();
	}
	/**
	 * Runs the check on its own thread
	 */
	public void start(){
		if(t==null){
			t = new Thread(this);
			t.start();
		}
	}
	public void stop(){
		if(t!=null){
			t.stop();
			t=null;
		}
	}

	/**
	 * Runs the check guarded by a timeout thread
	 */
	public void run(){
		Thread t2 = new BombOut(repository);
		t2.start();
		checkAccess();
		t2.stop();
		t2=null;
		stop();
	}
	// stats
	public void setStats(String s){
		getHandler().setStats(s);
	}
	public String getStats(){
		return getHandler().getStats();
	}
	public void onExit(){
		getHandler().onExit();
	}
}
