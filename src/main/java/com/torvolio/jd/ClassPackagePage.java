/*
 * Edits a class's package name and its list of import strings in a page that is handed a ClassInfo
 * and later asked to produce a ClassInfoDelta. initialise() loads the package text and fills a
 * one-column TableModel with ImportDisplayer cells. The add and remove buttons check the typed
 * name, edit that model and mark unsaved changes, and selecting a row copies its import into the
 * name field. doApply() writes the checked package name and the full import list into the delta.
 * closeWillLoseData() compares the field with the last loaded or applied package name.
 */
package com.torvolio.jd;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ClassInfoDelta;
import com.torvolio.docstruct.JavaTokenChecker;
import com.torvolio.docstruct.TreeStructure;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ClassPackagePage extends ClassPackageImpl
{
	public ClassPackagePage (Command parent)
	{
		super (parent);
		setLayout (new BorderLayout ());
		buildGeneralPanel ();
		add (panel1, "Center");

		// Field initialisers run before this constructor body, so the adapters already exist when
		// they are attached here.
		addImportB.addActionListener (addImportAdapter);
		removeImportB.addActionListener (removeImportAdapter);
	}
	
	protected void resetTableSize ()
	{
		// Recomputes the table's preferred size and validates the scroller so it resizes after
		// rows are added or removed.
		importList.calcModelPreferredSize ();
		importList.invalidate ();
		importListScroller.validate ();
	}
	
	public void initialise (TreeStructure classInfo)
	{
		Debug.assert_ (classInfo instanceof ClassInfo, "Bad init data for class package page");
		ClassInfo ci = (ClassInfo)classInfo;
		oldPackageName = ci.getPackageName ();

		// A class without a package is shown as an empty field, and the empty string becomes the
		// baseline that closeWillLoseData() compares against.
		if (oldPackageName == null)
		{
			oldPackageName = "";
		}

		classPackageTF.setText (oldPackageName);
		setImportList (ci.getImportStrings ());
		// Loading resets the unsaved flag, so only later edits count as losing data.
		closeWillLoseData = false;
	}
	
	protected void setImportListModel (TableModel model)
	{
		TableModel oldModel = importList.getModel ();

		// Reinstalling the same model returns here, so the selection listener is never registered
		// twice.
		if (oldModel == model)
		{
			return;
		}

		if (oldModel != null)
		{
			// The listener moves with the model, so only the displayed model drives
			// handleSelectionChanged().
			oldModel.removeTableSelectionListener (selectionAdapter);
		}

		importList.setModel (model);

		if (model != null)
		{
			model.addTableSelectionListener (selectionAdapter);
		}

		resetTableSize ();
	}
	
	protected void setImportList (String[] imports)
	{
		// Builds a fresh model of imports.length rows and one column, with one wrapped string per
		// cell so getImportAtIndex() can read it back.
		TableModel model = new TableModel (imports.length, 1);

		for (int i=0; i<imports.length; i++)
		{
			model.setCellData (i, 0, new ImportDisplayer (imports[i]));
		}

		setImportListModel (model);
	}
	
	protected boolean checkPackageName (String packageName, boolean signalErrors)
	{
		// Returns true only for a name the checker accepts and does not report as empty. With
		// signalErrors false no dialog is shown, and a name reported as empty is rejected without
		// a dialog either way.
		JavaTokenChecker itc = new JavaTokenChecker (packageName, true, true);

		if (!itc.isOK ())
		{
			if (!signalErrors)
			{
				return false;
			}
			
			// The error title differs for a bad first character and a bad later one, and both show
			// the offending character.
			if (itc.problemAtStart ())
			{
				reportError (localise ("ClassPackagePageStartType"), itc.getBadChar ());
			}
			else
			{
				reportError (localise ("ClassPackagePageType"), itc.getBadChar ());
			}

			return false;
		}

		if (itc.isEmpty ())
		{
			return false;
		}

		return true;
	}
	
	protected int importIndex (String importName)
	{
		// Scans the strings rebuilt from the model with equals, and returns the first matching row
		// or -1.
		String[] importList = getImportList ();

		for (int i=0; i<importList.length; i++)
		{
			if (importList[i].equals (importName))
			{
				return i;
			}
		}

		return -1;
	}
	
	protected void addImportToList (String importName)
	{
		if (!checkPackageName (importName, true))
		{
			return;
		}

		// Duplicates are ignored without an error, so an import appears at most once when added
		// through this method.
		if (importIndex (importName) != -1)
		{
			return;
		}
		
		ImportDisplayer imd = new ImportDisplayer (importName);
		TableModel tm = importList.getModel ();
		// Appends after the last row: with 3 rows, a row is inserted at index 3 and its cell set
		// at (3, 0).
		int rows = tm.getRows ();
		tm.addRows (rows, 1);
		tm.setCellData (rows, 0, imd);
		resetTableSize ();
		closeWillLoseData = true;
	}
	
	protected void removeImportFromList (String importName)
	{
		// The same check as for adding runs first, so an invalid name shows an error before any
		// lookup.
		if (!checkPackageName (importName, true))
		{
			return;
		}

		int index = importIndex (importName);

		if (index == -1)
		{
			return;
		}

		// Removes only the matched row and flags unsaved changes.
		importList.getModel ().removeRows (index, 1);
		resetTableSize ();
		closeWillLoseData = true;
	}
	
	protected String[] getImportList ()
	{
		TableModel tm = importList.getModel ();
		// The array has one entry per model row, in row order.
		String[] imports = new String[tm.getRows ()];
		
		for (int i=0; i<imports.length; i++)
		{
			imports[i] = getImportAtIndex (i, tm);
		}
		
		return imports;
	}
	
	protected String getImportAtIndex (int i, TableModel tm)
	{
		// Every cell this class puts in the model is an ImportDisplayer, so the cast holds for any
		// row it filled.
		return ((ImportDisplayer)tm.getCellData (i, 0)).getImport ();
	}
	
	/* 
	 * 
	 * COMMAND IMPLEMENTATION
	 * 
	 */

	public Object doApply (Object from, Object data)
	{
		Debug.assert_ (from instanceof ClassInfoController, "Bad data to apply to in class package page");

		ClassInfoController controller = (ClassInfoController)from;
		ClassInfoDelta cid;

		// A delta passed in is filled and returned; otherwise a new one is created.
		if (data instanceof ClassInfoDelta)
		{
			cid = (ClassInfoDelta)data;
		}
		else
		{
			cid = new ClassInfoDelta ();
		}

		String packageName = classPackageTF.getText ();
		JavaTokenChecker itc = new JavaTokenChecker (packageName, true);

		// Only a name the checker accepts is written to the delta and becomes the new baseline. On
		// failure an error is shown, setPackage is not called, and oldPackageName keeps its value,
		// so closeWillLoseData() still reports the difference.
		if (itc.isOK ())
		{
			cid.setPackage (packageName);
			oldPackageName = packageName;
		}
		else if (itc.problemAtStart ())
		{
			reportError (localise ("ClassPackagePageStartName"), itc.getBadChar ());
		}
		else
		{
			reportError (localise ("ClassPackagePageName"), itc.getBadChar ());
		}

		// we always apply imports

		cid.setImports (getImportList ());

		// Clears the flag for import edits, while a rejected package name still differs from
		// oldPackageName.
		closeWillLoseData = false;
		return cid;
	}

	public boolean canApply ()
	{
		return true;
	}

	public boolean closeWillLoseData ()
	{
		// True after any import edit since the last load or apply, or when the field text differs
		// from the baseline package name.
		if (closeWillLoseData || !classPackageTF.getText ().equals (oldPackageName))
		{
			return true;
		}

		return false;
	}
	
	protected void reportError (String title, String msg)
	{
		ErrorDialog.reportError (this, title, msg, ErrorSeverity.ERROR);
	}
	
	protected void handleSelectionChanged ()
	{
		TableModel tm = importList.getModel ();
		// The y coordinate of the current cell is used as the row, and column 0 holds the import.
		int row = tm.getCurrent ().y;
		String importName = getImportAtIndex (row, tm);

		importNameTF.setText (importName);
	}
	
	/* 
	 * 
	 * SELECTION ADAPTER
	 * 
	 */

	private class SelectionAdapter implements TableSelectionListener
	{
		public void selectionChanged (TableSelectionEvent tse)
		{
			handleSelectionChanged ();
		}
	}
	
	/* 
	 * 
	 * ACTION ADAPTERS
	 * 
	 */
	
	private class AddImportAdapter implements ActionListener
	{
		public void actionPerformed (ActionEvent e)
		{
			addImportToList (importNameTF.getText ().intern ());
		}
	}
	
	private class RemoveImportAdapter implements ActionListener
	{
		public void actionPerformed (ActionEvent e)
		{
			removeImportFromList (importNameTF.getText ().intern ());
		}
	}
	
	/* 
	 * 
	 * INSTANCE VARIABLES
	 * 
	 */

	private AddImportAdapter addImportAdapter = new AddImportAdapter ();
	private RemoveImportAdapter removeImportAdapter = new RemoveImportAdapter ();
	private SelectionAdapter selectionAdapter = new SelectionAdapter ();
	/**
	 * Package name as last loaded or successfully applied, and the baseline for
	 * closeWillLoseData().
	 */
	private String oldPackageName;
	/**
	 * Set by import edits and cleared by initialise() and doApply().
	 */
	private boolean closeWillLoseData;

	
	/* 
	 * 
	 * IMPORT DISPLAYER
	 * 
	 */
	
	private class ImportDisplayer
	{
		public ImportDisplayer (String importStr)
		{
			this.importStr = importStr;
		}
		
		public String getImport ()
		{
			return importStr;
		}

		public String toString ()
		{
			// The display text is the import string prefixed with an HTML tag and a black colour
			// tag.
			return new StringBuffer ("<html><color=#000000>").append (importStr).toString ();
		}
		
		private String importStr;
	}
	
	public String localise (String which)
	{
		return Repository.getLocalBundle ().getString (which);
	}
}
