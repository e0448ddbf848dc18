/*
 * Default callbacks for a TGP check: a failure prints a localised message and exits with status
 * -1, and acceptance prints a localised ok. The call-home, exit and stats hooks do nothing here,
 * leaving them for subclasses to override.
 */
package com.torvolio.tgp;

import com.torvolio.util.Repository;

/**
 *
 * Callbacks for the outcome of a TGP licence check.
 */

public class TGPHandler {
	TGP t;
	public TGPHandler(TGP tgp){
		t = tgp;
	}

	public TGP getHandler(){ return t;}

	public String getChallenge(){
		return t.getChallenge();
	}
	public String getDate(){
		return t.getExpiryDate();
	}
	//local licensing
	public void onFail(){
		System.err.println(localise("TGPHandlerPassedUseByDate"));
		System.exit(-1);
	}
	public void onAccept(){
		System.err.println(localise("ok"));
	}
	public void callHome(){
	}
	// stats
	public void onExit(){}

	public void setStats(String s){}
	public String getStats(){return "";}

	// localisation
	public String localise(String s){
		return Repository.getLocalBundle().getString(s);
	}
}
