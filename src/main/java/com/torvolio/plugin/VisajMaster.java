/*
 * Switches a master plugin exposes to allow or forbid features; VisajMasterPlugin answers true to
 * each.
 */
package com.torvolio.plugin;

public interface VisajMaster {
	public boolean getAllowFileNew();

	public boolean getAllowFileOpen();

	public boolean getAllowProjects();

	public boolean getAllowAuthentication();

	public boolean getAllowUserCodeGeneration();

	public boolean getAllowExit();
}
