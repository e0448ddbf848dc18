package com.torvolio.plugin;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.FileSystemError;
import com.torvolio.app.FileSystemErrorHandler;
import com.torvolio.app.VisajEvent;
import com.torvolio.njo.zone.ZoneCR;
import com.torvolio.util.VisajProperties;

import java.awt.Menu;
import java.util.Properties;

/**
 * An abstract implementation of a MasterPlugin class.
 */
public abstract class VisajMasterPlugin implements VisajPlugIn, VisajMaster, VisajPluginListener, FileSystemErrorHandler, ZoneCR {

	/**
	 * Calculate the challenge response.
	 * The challenge response is calculated based on the challenge value passed in as a parameter.
	 * This value should be returned.
	 *
	 * @param challenge the challenge message (passed in)
	 * @return The response
	 */
	public long getChallengeResponse(long challenge) {
		// The default response is always 0, whatever the challenge value.
		return 0;
	}

	/**
	 * Returns true by default, while the auth code defaults to null.
	 */
	public boolean handlesAuthentication() {
		return true;
	}
	public String getAuthCode() {
		return null;
	}
	/**
	 * Default implementation is to do nothing.
	 */
	public Menu getMenu(DocumentContext doc) {
		return null;
	}
	/*
	 * @see VisajPlugIn#isMaster()
	 */
	public boolean isMaster() {
		// Returning true is what makes PluginRepository.loadPlugin treat this class as the single
		// master and cast it to VisajMasterPlugin.
		return true;
	}
	/*
	 * @see VisajMaster#getAllowFileNew()
	 */
	public boolean getAllowFileNew() {
		// Every permission defaults to true, so a subclass overrides only the ones it wants to
		// deny.
		return true;
	}
	/*
	 * @see VisajMaster#getAllowExit()
	 */
	public boolean getAllowExit() {
		return true;
	}

	/*
	 * @see VisajMaster#getAllowFileOpen()
	 */
	public boolean getAllowFileOpen() {
		return true;
	}

	/**
	 * @see VisajMaster#getAllowProjects()
	 */
	public boolean getAllowProjects() {
		return true;
	}

	/**
	 * @see VisajMaster#getAllowUserCodeGeneration()
	 */
	public boolean getAllowUserCodeGeneration() {
		return true;
	}

	/**
	 * @see VisajMaster#getAllowAuthentication()
	 */
	public boolean getAllowAuthentication() {
		return true;
	}

	public boolean handleFileSystemError(FileSystemError error, DocumentContext doc, String filename) {
		// Returning false tells the caller to fall back to its own error handling.
		return false; // not handled
	}

	public boolean handleFileSystemException(FileSystemError error, DocumentContext doc) {
		return false; // not handled
	}

	/**
	 * Name of the master plugin.
	 */
	abstract public String getName();

	/**
	 * Default implementation - does nothing
	 */
	public void eventDispatched(VisajEvent event) {
	};

	/**
	 * Default implementation - does nothing
	 */
	public void init(com.torvolio.util.VisajProperties properties, String[] args) {
	};
	/**
	 * Default implementation - no startup files
	 */
	public String[] getStartupFiles() {
		return null;
	}
	/**
	 * Default implementation - certificate level 0
	 */
	public int getCertificateLevel() {
		return 0;
	};

	public void setVisajProperties(Properties properties) {
		com.torvolio.util.VisajProperties.setUserProperties(properties);
	}

	/**
	 * This licensing flag is true by default and changes only through the setter.
	 */
	boolean configureLicensing = true;
	public void setAllowConfigureLicensing(boolean b) {
		this.configureLicensing = b;
	}
	public boolean getAllowConfigureLicensing() {
		return configureLicensing;
	}

}
