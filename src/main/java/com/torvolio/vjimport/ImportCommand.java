package com.torvolio.vjimport;

import com.torvolio.app.AppRepository;
import com.torvolio.app.Document;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

/*
 * Command to ask for a file to import from, call a specified Importer on it,
 * and then show the documents got from the file so the user can save them.
 * This separates the import dialog stuff from the importer itself and allows
 * the user to choose an importer from a menu etc.
 */
public class ImportCommand extends Command {
	 // The object which actually imports. We tell it what to do.
	 private Importer importer;
	 private AppRepository repository;
	 private DocumentWindow frame;

	 /**
	  * The importer is handed the repository here, at construction, so every later doImport runs
	  * after setRepository as the Importer contract requires.
	  */
	 public ImportCommand(DocumentWindow frame, Importer importer, AppRepository repository) {
	 	  this.frame = frame;
	 	  this.importer = importer;
	 	  this.repository = repository;
		  this.importer.setRepository(this.repository);
	}
	
	// Ask for file to import from, call the importer to actually import.
	// Then get all the documents we imported and stick them up in the frame
	// so the user can save them.
	public void doCommand() {
		Document[] documents;
		// Saved before the wait cursor goes up so the finally block can put back whatever cursor
		// the frame had.
		Cursor cursor = frame.getCursor();
		
		try {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			File file = getFile();
			if (file != null) {
				// A fresh displayer per import, so warnings from one file never carry into the
				// next.
				DataLossDisplayer dataLossDisplayer = new DataLossDisplayer();
				documents = importer.doImport(file, dataLossDisplayer);
				repository.showImportedDocuments(documents, frame);
				// Warnings are shown only after the documents are up, and only when doImport
				// returned normally; an exception skips both.
				dataLossDisplayer.displayWarnings();
			}
		} catch (ImporterException e1) {
			// The message is the exception's own toString, not a localised string.
			ErrorDialog.reportError(frame, e1.toString(), null, null, ErrorSeverity.ERROR);
		} catch (IOException e) {
			ErrorDialog.reportError(frame,
					localise("ImportComExcWhileImp") + e.toString(),
					null,
					null,
					ErrorSeverity.ERROR);
		} finally {
			// Runs on success, on a cancelled file choice and on a caught error alike.
			frame.setCursor(cursor);
		}
	}

	// Ask user for a file to import from. Return File object
	// representing the file they choose, or null if none was chosen.
	protected File getFile() {
		// A null filename means the user made no choice; doCommand then does nothing.
		String filename = Repository.getAFilename(frame, localise("ImportComImpFile"));
		
		if (filename == null) {
			return null;
		}
			
		return new File(filename);
	}
	
	public boolean canDo() {
		if (importer == null || repository == null) {
			return false;
		}
		return true;
	}
	
	// Return name to display in menu item
	public String getMenuName() {
		// Assumes a non-null importer; canDo reports false for a null one, but this method does
		// not check.
		return importer.getMenuName();
	}
	
	// Return localized copy of the value associated with specified key.
	
	public String localise(String key) {
		ResourceBundle bundle = Repository.getLocalBundle();
		
		return bundle.getString(key);
	}
}
