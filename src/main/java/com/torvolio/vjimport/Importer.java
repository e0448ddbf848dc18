package com.torvolio.vjimport;

import com.torvolio.app.AppRepository;
import com.torvolio.app.Document;

import java.io.File;
import java.io.IOException;

/**
 * Implementations are made by ImporterHandler through a no-argument constructor, so each one needs
 * a public one.
 */
public interface Importer {
	// This is how the Importer gets a reference to the master Repository.
	// It must be called before you do any importing of course!
	public void setRepository(AppRepository repository);
	// The big one - this does the actual import from the file.
	// The DataLossDisplayer is used to record lossy conversions.
	public Document[] doImport(File file, DataLossDisplayer dataLossDisplayer)
						throws ImporterException, IOException;
	// Used for the items in the Import menu.
	public String getMenuName();
}
