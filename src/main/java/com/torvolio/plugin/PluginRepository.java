package com.torvolio.plugin;

import com.torvolio.app.FileSystemErrorDialog;
import com.torvolio.app.FileSystemErrorHandler;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEventDispatcher;
import com.torvolio.njo.zone.ZoneCR;
import com.torvolio.util.VisajBaseProperties;
import com.torvolio.util.VisajProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds the plugin list and, once constructed, becomes the dispatcher for every VisajEvent.
 */
public class PluginRepository implements VisajEventDispatcher {

	/**
	 * This field is static, so there is one master for each JVM, even when more than one
	 * repository is built.
	 */
	static VisajMasterPlugin masterPlugin = null;
	static PluginRepository me = null;
	Vector registeredPlugins = new Vector();
	Vector listeners;

	/**
	 * Retrieve the files to be loaded on startup, if any
	 * Return null if none
	 */
	public static String[] getStartupFiles() {
		// Null here means either that no master is loaded or that the master lists no startup
		// files.
		if (masterPlugin == null)
			return null;
		else
			return masterPlugin.getStartupFiles();
	}

	/**
	 * No master plugin name and no args
	 */
	public PluginRepository() {
		this(null, null);
	}

	/**
	 * The master plugin name, loaded first, followed by all other plugins
	 */
	public PluginRepository(String masterPluginName, String[] args) {

		/**
		 * Set the event dispatcher to this object.
		 */
		VisajEvent.setVisajEventDispatcher(this);

		/**
		 * Load the plugins
		 */
		initializePlugins(masterPluginName, args);
	}

	/**
	 * Convenience method.
	 * No master plugin name and no args
	 */
	public static PluginRepository getPluginRepository() {
		return getPluginRepository(null, null);
	}

	/**
	 * Returns the shared repository, creating it with the given master
	 * plugin name and arguments on first use.
	 */
	public static PluginRepository getPluginRepository(String pluginName, String[] args) {
		// The first call sets the arguments, and later calls ignore their pluginName and args.
		if (me != null)
			return me;
		me = new PluginRepository(pluginName, args);
		return me;
	}

	public ZoneCR getZoneCR() {
		if (masterPlugin == null)
			return null;

		if (!(masterPlugin instanceof ZoneCR))
			return null;

		// VisajMasterPlugin implements ZoneCR, so the instanceof check above always passes once a
		// master is set.
		return masterPlugin;
	}
	
	public VisajMaster getVisajMaster() {
	  if (masterPlugin == null)
	  	return null;
	  	
	  if (!(masterPlugin instanceof VisajMaster))
	  	return null;
      
      return masterPlugin;
	}

	/**
	 * Load a plugin
	 */
	void loadPlugin(String pluginName, String[] args) {
		// Any failure, including a wrong class name or a missing no-arg constructor, is printed
		// and that plugin is skipped.
		try {

			VisajPlugIn plugin;

			Class pluginClass = Class.forName(pluginName);
			plugin = (VisajPlugIn) pluginClass.newInstance();
			// The master gets init and the error handler hookup before it is registered, and a
			// second master is rejected.
			if (plugin.isMaster()) {
				if (masterPlugin != null)
					throw new Exception("Only one master plugin allowed - " + pluginName + " not loaded");
				masterPlugin = (VisajMasterPlugin) plugin;
				masterPlugin.init(VisajBaseProperties.getVisajProperties(), args);
				if (masterPlugin instanceof FileSystemErrorHandler)
					FileSystemErrorDialog.setFileSystemErrorHandler((FileSystemErrorHandler) masterPlugin);
			}
			registeredPlugins.addElement(plugin);
			// Plugins that are not listeners are still registered, but they receive no events.
			if (!(plugin instanceof VisajPluginListener))
				return;
			addVisajPluginListener((VisajPluginListener) plugin);

		} catch (ClassCastException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Initializes the Master Plugin.
	 */
	void initializeMasterPlugin(String masterPluginName, String[] args) {
		if (masterPluginName == null)
			return;
		loadPlugin(masterPluginName, args);
	}

	/**
	 * Initializes VisaJ plugIns.
	 */
	public void initializePlugins(String masterPluginName, String[] args) {

		/**
		 * First - load the master plugin
		 */
		initializeMasterPlugin(masterPluginName, args);

		// Starts only after the master has loaded, so the master is always first in
		// registeredPlugins and in the listeners list.
		Vector plugins = readPluginsFile();
		if (plugins == null)
			return;
		for (Enumeration pluginEnum = plugins.elements(); pluginEnum.hasMoreElements();)
			loadPlugin((String) pluginEnum.nextElement(), null);
	}

	/**
	 * Read a list of VisaJ PlugIns from the Plugins.txt file.
	 */
	protected Vector readPluginsFile() {
		Vector plugins = new Vector();
		String plugInsPath = VisajProperties.getPluginFile();
		// The default path is used only when the property is unset or empty, and a missing default
		// file means no plugins.
		if (plugInsPath == null || plugInsPath.length() == 0) {
			// Assume <visaj.dir>/lib/Plugins.txt is valid.
			plugInsPath =
				VisajProperties.getVisajRootDir()
					+ File.separator
					+ "lib"
					+ File.separator
					+ "Plugins.txt";
			if (new File(plugInsPath).exists() == false) {
				return null;
			}
		}
		try {
			FileReader fr = new FileReader(plugInsPath);
			BufferedReader br = new BufferedReader(fr);
			String plugin;
			// Blank lines are kept and will later fail in Class.forName, and the reader is not
			// closed when a read error occurs.
			while ((plugin = br.readLine()) != null) {
				// Skip comments
				if (plugin.trim().startsWith("/") == false) {
					plugins.addElement(plugin);
				}
			}
			br.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return plugins;
	}

	public Vector getRegisteredPlugins() {
		return registeredPlugins;
	}

	/**
	 * Register a listener for VisaJ events
	 */
	public void addVisajPluginListener(VisajPluginListener listener) {
		// The list is created lazily, so the remove and fire methods must handle null.
		if (listeners == null)
			listeners = new Vector();
		listeners.addElement(listener);
	}

	public void removeVisajPluginListener(VisajPluginListener listener) {
		if (listeners == null)
			return;
		listeners.removeElement(listener);
	}
	/**
	 * Fire the event to all listeners.
	 */
	public void fireVisajEvent(VisajEvent event) {
		if (listeners == null)
			return;
		// Listeners are called in the order they registered, so the master gets each event first
		// when it is present.
		for (Enumeration listenerEnum = listeners.elements(); listenerEnum.hasMoreElements();)
			((VisajPluginListener) listenerEnum.nextElement()).eventDispatched(event);
	}

}
