/*
 * Supplies the timeout action for the licence check: once the inherited sleep runs out
 * uninterrupted, control passes to the repository, or with no repository two localised messages
 * are printed and the JVM exits with status 1.
 */
package com.torvolio.tgp;

import com.torvolio.util.Repository;
import com.torvolio.visaj.VisajRepository;

/**
 *
 * BombOut gets invoked by visaj if time exceeds a given threshold
 */

public class BombOut extends DeathToVisaj{
	public BombOut(VisajRepository vr){
		// DefaultTimeout is 1000*60*10 ms, which is ten minutes.
		super(vr, DefaultTimeout);
	}
	public BombOut(VisajRepository vr,long t){
		super(vr,t);
	}

	protected void unableToLicense(){
		if(vr!=null){
			vr.handleModelListEmptied();
		}else{
			System.out.println(localise("time-out1"));
			System.out.println(localise("time-out2"));
			System.exit(1);
		}
	}

	public String localise(String key){
		return Repository.getLocalBundle().getString(key);
	}

}
