package com.torvolio.vjimport;

import com.torvolio.app.DocumentWindow;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.util.Repository;

import java.awt.Menu;
import java.util.ResourceBundle;

/*
 * This is the "Import" menu.
 * It will build MenuItems for all ImportCommands returned by our ImporterHandler
 */
public class ImportMenu extends Menu implements CommandComponent {
	private ImporterHandler importerHandler;
	private boolean haveCommands;
	
	public ImportMenu(DocumentWindow window, ImporterHandler importerHandler) {
		// localise is static so it can be called here, before the superclass constructor has
		// finished.
		super(localise("import"));
		this.importerHandler = importerHandler;
		// Items are built once, at construction; later changes to the handler's list are not seen
		// by this menu.
		buildMenuItems(window);
	}
	
	protected void buildMenuItems(DocumentWindow window) {
		ImportCommand[] commands = getImportCommands(window);
		
		for (int i = 0; i < commands.length; i++) {
			add(new CommandMenuItem(commands[i], commands[i].getMenuName()));
		}
		// With no importers the menu stays in place but is disabled by setSensitivity.
		haveCommands = commands.length > 0;
	}
	
	protected ImportCommand[] getImportCommands(DocumentWindow window) {
		return importerHandler.getImportCommands(window);
	}

// CommandComponent stuff
	
	public void setSensitivity() {
		setEnabled(haveCommands);
	}
	
	public void doCommand() {
		// The menu itself does nothing; its items carry the commands.
		return;
	}
	
	public String getDescription() {
		return "ImportMenu";
	}
	
	// Return localized copy of the value associated with specified key.
	
	public static String localise(String key) {
		ResourceBundle bundle = Repository.getLocalBundle();
		
		return bundle.getString(key);
	}

}
