package com.torvolio.vjimport;

import com.torvolio.app.AppRepository;
import com.torvolio.app.DocumentWindow;

import java.util.StringTokenizer;
import java.util.Vector;

/*
 * This is called by an ImportMenu to get ImportCommands.
 * We parse the comma-delimited list of Importer class names and create
 * an ImportCommand for each.
 */

public class ImporterHandler {
	private String importerList;
	private AppRepository repository;
	
	// ImportList should be a comma-delimited list of Importer class names.
	public ImporterHandler(String importerList, AppRepository repository) {
		this.importerList = importerList;
		this.repository = repository;
	}

	public ImportCommand[] getImportCommands(DocumentWindow frame) {
		// A new set of commands is made on every call, but they share the cached Importer
		// instances, so one importer may serve several windows.
		return buildImportCommands(frame);
	}
	
	protected ImportCommand[] buildImportCommands(DocumentWindow frame) {
		Importer[] importers = getImporters();
		ImportCommand[] commands = new ImportCommand[importers.length];
		
		for (int i = 0; i < importers.length; i++) {
			commands[i] = new ImportCommand(frame, importers[i], repository);
		}
		return commands;
	}
	
	// We don't parse the list of Importers until it is first needed.
	private Importer[] importerArray;
	
	protected Importer[] getImporters() {
		if (importerArray == null) {
			// Parsed once and cached; an empty result is also cached, as an array and not as null.
			importerArray = parseImporterListString();
		}
		return importerArray;
	}
	
	protected Importer[] parseImporterListString() {
		String list = getImporterListString();
		
		if (list == null || list.length() == 0) {
			return new Importer[]{};		// No-op
		}
		
		// We spin through the comma-delimited list, getting class names. For
		// each class name we try create an Importer.
		
		Vector v = new Vector();
		// Spaces and tabs also split names, so "a.B, c.D" gives two names with no empty tokens;
		// repeated separators are skipped.
		StringTokenizer tokens = new StringTokenizer(list, " ,\t");
		
		while (tokens.hasMoreTokens()) {
			String importerName = tokens.nextToken();
			Importer importer = importerForName(importerName);
			// Names that fail to load are dropped silently, so the array can be shorter than the
			// list.
			if (importer != null) {
				v.addElement(importer);
			}
		}
		
		// Put 'em into an array
		
		Importer[] anArray = new Importer[v.size()];
		v.copyInto(anArray);
		return anArray;
	}
	
	// Attempt to create an Importer of the class whose name is specified.
	// If it all goes wrong, return null.
	
	protected Importer importerForName(String name) {
		Importer importer;
		try {
			// Needs a public no-argument constructor. A class that is not an Importer gives
			// ClassCastException, caught below; exceptions thrown inside the constructor are not
			// caught.
			importer = (Importer) Class.forName(name).newInstance();
		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException | ClassCastException e) {
			return null;
		}
		return importer;
	}
	
	protected String getImporterListString() {
		return importerList;
	}
}
