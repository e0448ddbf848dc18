/*
 * Edits a translation table and turns it into Java resource bundles. Row -1 holds the column
 * headers, column 0 holds keys, column 1 holds default values, and each later column holds one
 * locale under an RBObject header that carries its locale and encoding. Cell edits run through
 * undoable Task objects, which save the old values before they change tableModel and set the
 * shared changed flag. That flag's listener rebuilds the frame titles. Documents are saved and
 * opened by serialising an RBData snapshot, one language column can be imported or exported as
 * key=value text, and doGenerate writes one ListResourceBundle source file per value column.
 */
package com.torvolio.resourcebundle;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.torvolio.app.BooleanEvent;
import com.torvolio.app.BooleanListener;
import com.torvolio.app.Document;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.Task;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.diamonds.TableModel;
import com.torvolio.util.Repository;
import com.torvolio.visaj.RBEditorApp;

import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.StreamCorruptedException;
import java.util.Locale;
import java.util.Observable;

/**
 * Acts as its own clipboard owner for StringSelection contents and as the listener on its changed
 * flag.
 */
public class RBEditorDocument extends Document implements ClipboardOwner, BooleanListener {

	/**
	 * Created by createModel and set to null in onClose, so it must not be used after the document
	 * closes.
	 */
	TableModel tableModel;
	
	/**
	 * Set to the platform default in the constructor; when non-null, createModel builds a third
	 * column headed by this locale.
	 */
	public Locale				defaultLocale;
	
    /**
     * When set at construction, createWindow loads this file after building the window.
     */
    private String		filename;					// Name of opening file
	private String		className;
	private String		packageName;
	
	private RBEditorApp		application;

	/**
	 * Dirty flag; this document listens to it and becomes null after onClose, which is why
	 * setChanged checks for null.
	 */
	private WatchableBoolean changed;
	/**
	 * HEADER_ROW (-1) is the row index of the header cells; current.x is also compared with it
	 * because setCurrent(-1, -1) marks that no cell is selected.
	 */
	public static final int KEY_COLUMN = 0, HEADER_ROW = -1, DEFAULT_COLUMN = 1;

    /**
     * Undo swaps the cell's text with the saved text, so a second call puts the edit back; this is
     * why redoTask reuses it. Example: a cell holds "a" and is set to "b". doTask saves "a", undo
     * writes "a" and saves "b", and redo writes "b" and saves "a".
     */
    protected class SetTextTask extends Task {
        private String value;
        private String oldText;
        private Point position;

        public SetTextTask(Point position, String value) {
            this.position = position;
            this.value    = value;
        }

        public void doTask() {
            oldText = (String) tableModel.getCellData(position.y, position.x);
            tableModel.setCellData(position.y, position.x, value);
			setChanged (true);
        }
        
        public void undoTask() {
        	 String oldOldText = (String) tableModel.getCellData(position.y, position.x);
            tableModel.setCellData(position.y, position.x, oldText);
            oldText = oldOldText;
        }
        
        public void redoTask() {
        	undoTask();
        }
    }
    
    /**
     * Saves the cell position and old value when the cut runs, so undo and redo act on that same
     * cell even if the selection moves later.
     */
    protected class CutTask extends Task {
    	Point position;
    	Object oldValue;
    	
    	public void doTask() throws Exception {
    		position = tableModel.getCurrent();
    		oldValue = tableModel.getCellData(position.y, position.x);
    		doCut(position);
    	}
    	
    	public void undoTask() throws Exception {
    		// When no column was selected, doCut changed nothing, so there is nothing to restore.
    		if (position.x != HEADER_ROW) {
    			tableModel.setCellData(position.y, position.x, oldValue);
    			setChanged (true);
    		}
    	}
    	
    	public void redoTask() throws Exception {
    		doCut(position);
    	}
    }
    
    /**
     * Copying leaves the table unchanged, so undo has nothing to do.
     */
    protected class CopyTask extends Task {
    	public void doTask() throws Exception {
    		doCopy(tableModel.getCurrent());
    	}
    	
    	public void undoTask() throws Exception {
    	}
    }
    
    /**
     * Undo restores the value saved before the paste, whatever the clipboard holds now.
     */
    protected class PasteTask extends Task {
    	private Point position;
    	private Object oldValue;
    	
    	public void doTask() throws Exception {
    		position = tableModel.getCurrent();
    		oldValue = tableModel.getCellData(position.y, position.x);
    		doPaste(position);
    	}
    	
    	public void undoTask() throws Exception {
    		tableModel.setCellData(position.y, position.x, oldValue);
    		setChanged (true);
    	}
    	
    	public void redoTask() throws Exception {
    		doPaste(position);
    	}
    }
    
    /**
     * Saves the cleared cell's position and value so undo and redo can act on it later.
     */
    protected class ClearTask extends Task {
    	private Object oldValue;
    	private Point position;
    	
    	public void doTask() throws Exception {
    		position = tableModel.getCurrent();
    		oldValue = tableModel.getCellData(position.y, position.x);
    		doClear (position);
    	}
    	
    	public void undoTask() throws Exception {
    		if (position.x != HEADER_ROW)
    			tableModel.setCellData(position.y, position.x, oldValue);
    	}
    	
    	public void redoTask() throws Exception {
    		doClear (position);
    	}
    }
    
    /**
     * Takes the current position when it is built, in doCutRow, rather than when it runs. Each
     * cell of the row is saved and nulled, and then the row is removed unless it is the table's
     * only row.
     */
    protected class DeleteKeyTask extends Task {
        private Point    	position;
        private boolean		wasLastRow;
        private String[]	elements;
        
        public DeleteKeyTask() {
            position = tableModel.getCurrent();
        }

        public void doTask() throws Exception {
            if (position.x != HEADER_ROW) {
                int rows = tableModel.getRows();
                int cols = tableModel.getCols();

                // One saved entry per column, including the key column, so undo rebuilds the whole
                // row.
                elements = new String[cols];
                for (int i = 0; i < cols; i++) {
                	elements[i] = (String) tableModel.getCellData(position.y, i);
                	tableModel.setCellData(position.y, i, null);
                }

                // The table always keeps at least one row; a sole row is only emptied, and
                // wasLastRow tells undo not to insert a row.
                if (rows > 1) {
                    tableModel.removeRows(position.y, 1);
                    wasLastRow = false;
                } else {
                	wasLastRow = true;
                }
                
                // The selected row may no longer exist, so the selection is cleared.
                tableModel.setCurrent(-1, -1);
            }
        }

        /**
         * Depends on doTask having filled elements and wasLastRow for the same position.
         */
        public void undoTask() throws Exception {
            // Put the key back ...

            if (!wasLastRow)
                tableModel.addRows(position.y, 1);

            for (int i = 0; i < elements.length; i++)
                tableModel.setCellData(position.y, i, elements[i]);
        }

        public void redoTask() throws Exception {
        	// Same as doing it
        	
        	doTask ();
        }
    }
    
    /**
     * Removes a whole locale column (index 2 or higher) after saving its RBObject header and every
     * value, so undo can rebuild it at the same index.
     */
    protected class DeleteLanguageTask extends Task {
        private Point    	position;
        private String[]	elements;
        private RBObject	rbo;
        
        public DeleteLanguageTask() {
            position = tableModel.getCurrent();
        }

        public void doTask() throws Exception {
            // The key and default columns are never removed, and nothing happens when no column is
            // selected.
            if (position.x != HEADER_ROW && position.x != KEY_COLUMN && position.x != DEFAULT_COLUMN) {
                int rows = tableModel.getRows();
                
                elements = new String[rows];
                rbo = (RBObject) tableModel.getCellData(HEADER_ROW, position.x);

                for (int i = 0; i < rows; i++)
                	elements[i] = (String) tableModel.getCellData(i, position.x);
                
                // The selection is cleared before the column goes, so it never points at a removed
                // column.
                tableModel.setCurrent(-1, -1);
                tableModel.removeCols(position.x, 1);
            }
        }

        public void undoTask() throws Exception {
            // Put it back...

            tableModel.addCols(position.x, 1);
            // The header is restored before the values so the column is a locale column again.
            tableModel.setCellData(HEADER_ROW, position.x, rbo);

            for (int i = 0; i < elements.length; i++)
                tableModel.setCellData(i, position.x, elements[i]);

        }
        
        public void redoTask() throws Exception {
        	// Same as doing it
        	
        	doTask ();
        }
    }
	
	/**
	 * Opens an untitled document with no file to load.
	 */
	public RBEditorDocument(RBEditorApp application) throws IOException {
		this (application, null);
	}

	/**
	 * The Document superclass gets the application's untitled index generator for numbering new
	 * windows.
	 */
	public RBEditorDocument(RBEditorApp application, String filename) throws IOException {
		super (application, application.getUntitledRBIndexGenerator());

		this.application = application;
		
		this.defaultLocale = Locale.getDefault();

		this.filename = filename;

		// The flag and its listener must exist before createModel or any edit calls setChanged.
		changed = new WatchableBoolean ();
		changed.addBooleanListener(this);
		
		createModel ();
	}

	/**
	 * The listener is removed before the flag is dropped, so the flag no longer calls back into
	 * this closed document.
	 */
	public void onClose() {
		tableModel = null;
		
		changed.removeBooleanListener(this);
		changed = null;

		super.onClose();
	}

	/**
	 * Starts with one empty row. With a default locale it has three columns: key and default
	 * headers come from localised strings, and column 2 holds an RBObject for that locale. With no
	 * default locale it has two columns and no header cells.
	 */
	protected void createModel() {
		tableModel = new TableModel (1, (defaultLocale == null ? 2 : 3));

		if (defaultLocale != null) {
			tableModel.setCellData(HEADER_ROW, KEY_COLUMN, localise("keysHeader"));
			tableModel.setCellData(HEADER_ROW, DEFAULT_COLUMN, localise("defaultHeader"));

			RBObject object = new RBObject(defaultLocale);
			tableModel.setCellData(HEADER_ROW, 2, object);
			tableModel.setRowHeight(HEADER_ROW, 24);
		}
	};
	
	public TableModel getTableModel () {
		return tableModel;
	}
	
	/**
	 * Only columns 2 and up hold an RBObject header; the key and default columns return null.
	 */
	public Locale checkForLocale(int column) {		
		if (column > DEFAULT_COLUMN) {
			RBObject object = (RBObject) tableModel.getCellData(HEADER_ROW, column);
			return object.getLocale();
		} else {
			return null;
		}
	}
	
	/**
	 * Ignores its argument; the document keeps the flag it created itself.
	 */
	public void setChangedObject(WatchableBoolean changed) {
	}
	
	public boolean isChanged() {
		return changed.getValue();
	}
	
	public void setChanged(boolean change) {
		if (changed != null)
			changed.setValue(change);
	}
	
	/**
	 * Runs on each change to the dirty flag, so frame titles follow the saved state.
	 */
	public void booleanChanged(BooleanEvent e) {
		resetFrameTitles();
	}
	
	public void update(Observable caller, Object parms) {
	}

	public void lostOwnership(Clipboard clip, Transferable contents) { }
	
	public String getExtension() {
		return ".vrb";
	}
	
	/**
	 * The frame title is a localised prefix followed by the superclass title.
	 */
	public String getFrameTitle(String indexString, Frame frame) {
		return localise("RBEditorDocumentRBE") + super.getFrameTitle(indexString, frame);
	}
	
	/**
	 * The window is built first and the file loaded after. The flag is then cleared, so a new or
	 * freshly loaded document starts unchanged.
	 */
	public DocumentWindow createWindow() {
		DocumentWindow window = new RBEditorWindow(this, application);
		
		if (filename != null)
			doOpen(new File(filename));

		setChanged(false);
		
		return window;
	}
	
	public void setClassAndPackageName(String className, String packageName) {
		this.className = className;
		this.packageName = packageName;
	}
	
	public String getClassName () {
		return className;
	}
	
	public String getPackageName () {
		return packageName;
	}
	
	public void closeFile() {
		application.closeModel(this);
	}
	
	/**
	 * Scans only the locale columns. Language must match exactly; country and variant each match
	 * when both are null or empty, or when they are equal. Example: a search for ("en", "", "")
	 * finds a column headed Locale("en") but not one headed Locale("en", "GB"). Returns -1 when
	 * nothing matches.
	 */
	private int findLocaleIndex(String language, String country, String variant) {
		int cols = tableModel.getCols();

		for (int col = DEFAULT_COLUMN + 1; col < cols; col++) {
			Object cell = tableModel.getCellData(HEADER_ROW, col);

			if (cell instanceof RBObject) {
				Locale locale = ((RBObject) cell).getLocale();
				
				if (language.equals(locale.getLanguage())) {
					String aCountry = locale.getCountry();
					
					if ((country == null || country.equals("")) && (aCountry == null || aCountry.equals("")) || aCountry.equals(country)) {
						String aVariant = locale.getVariant();
						
						if ((variant == null || variant.equals("")) && (aVariant == null || aVariant.equals("")) || aVariant.equals(variant))
							return col;
					}
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * Returns the stored Locale object, not a new one, or null when no column matches.
	 */
	private Locale findLocale(String language, String country, String variant) {
		int idx = findLocaleIndex(language, country, variant);
		
		if (idx == -1)
			return null;
		else
			return ((RBObject) tableModel.getCellData(HEADER_ROW, idx)).getLocale();
	}
	
	/**
	 * Inserts an empty row directly below the current row; when no row is selected (y is -1), the
	 * row goes in at index 0.
	 */
	public void newKey() {
		Point position = tableModel.getCurrent();
		tableModel.addRows(position.y + 1, 1);
	}
	
	public Locale getDefaultLocale() {
		return defaultLocale;
	}

	
	// returns the column number where the language was added
	// if it is already in the table, it is not added again, but the column it is in is returned

	public int newLanguage(Locale locale) {
		if (locale != null) {
			String language = locale.getLanguage();
			
			if (language != null) {
				int newColumn = findLocaleIndex(language, locale.getCountry(), locale.getVariant());

				if (newColumn == -1) {
					Point current = tableModel.getCurrent();
					
					newColumn = (current.x > DEFAULT_COLUMN ? current.x + 1 : DEFAULT_COLUMN + 1);

					tableModel.addCols(newColumn, 1);

					RBObject object = new RBObject (locale);
					tableModel.setCellData(HEADER_ROW, newColumn, object);
				}
				
				return newColumn;
			}
		}

		return -1;
	}
	
	/**
	 * Linear scan of the key column with key.equals; returns the first matching row, or -1.
	 */
	protected int findCell(Object key) {
		int rows = tableModel.getRows();
		
		for (int row = 0; row < rows; row++)
			if (key.equals(tableModel.getCellData(row, KEY_COLUMN)))
				return row;
		
		return -1;
	}
	
	/**
	 * Takes the last one or two underscore-separated parts of a name. Example: "Msgs_fr_CA" gives
	 * language "fr" and country "CA". "Msgs_fr" has no second underscore, so it gives language
	 * "fr" only. The variant is never set.
	 */
	private int findOrMakeLocale(String localeName) {
		int divider = localeName.lastIndexOf("_");
		int divider2 = localeName.lastIndexOf("_", divider - 1);
		
		String language, country, variant;
		language = country = variant = "";
		
		if (divider2 != -1) {
			language = localeName.substring(divider2+1, divider);
			country = localeName.substring(divider+1);
		} else
			language = localeName.substring(divider+1);

		return newLanguage(new Locale (language, country));
	}
	
	/**
	 * Needs a locale column to be selected (index 2 or higher). Each line is split at its first
	 * '=': "greeting=Hi=there" gives key "greeting" and value "Hi=there". Nothing is trimmed, and
	 * lines with no '=' are skipped. A key is appended as a new row unless lookForMatchingKey
	 * finds an existing row for it.
	 */
	public void doImport(boolean lookForMatchingKey, String filename, String dir, String encoding){
		if ((filename == null) || (dir == null))
			return;

		Point current = tableModel.getCurrent();
		int column = current.x;
		
		if (column <= DEFAULT_COLUMN)
			return;
		
		try {
			File fileInfo = new File (dir, filename);
			FileInputStream input = new FileInputStream(fileInfo);
			BufferedReader bufferedInput = new BufferedReader(new InputStreamReader(input, encoding));
			String line;
			
			while ((line = bufferedInput.readLine()) != null) {
				int splitIdx = line.indexOf("=");

				if (splitIdx != -1) {
					String key = line.substring(0, splitIdx);
					String value = line.substring(splitIdx + 1);
					
					int row = -1;
					
					if (lookForMatchingKey)
						row = findCell(key);
					
					if (row == -1) {
						row = tableModel.getRows();
						tableModel.addRows(row, 1);
					}
					
					tableModel.setCellData(row, KEY_COLUMN, key);
					tableModel.setCellData(row, column, value);
				}
			}
			
			// Marked changed only after the whole file has been read; an IOException is printed
			// and the flag left as it was.
			setChanged (true);
		} catch (IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * Returns null for the key and default columns; a locale column returns the encoding stored in
	 * its header, which doExport sets.
	 */
	public String getSelectedEncoding() {
		Point current = tableModel.getCurrent();
		int column = current.x;
		
		if (column <= DEFAULT_COLUMN)
			return null;

		return ((RBObject) tableModel.getCellData(HEADER_ROW, column)).getEncoding();
	}
	
	/**
	 * Writes a key=value line for every row with a non-null key, in the selected locale column; a
	 * null value becomes an empty string after '='.
	 */
	public void doExport(String filename, String dir, String encoding){
		if ((filename == null) || (dir == null))
			return;

		Point current = tableModel.getCurrent();
		int column = current.x;
		
		if (column <= DEFAULT_COLUMN)
			return;
		
		RBObject rbo = (RBObject) tableModel.getCellData(HEADER_ROW, column);

		if (rbo == null)
			return;
		
		try {
			File fileInfo = new File (dir, filename);
			FileOutputStream output = new FileOutputStream(fileInfo);
			BufferedWriter bufferedOutput = new BufferedWriter(new OutputStreamWriter(output, encoding));
			String line;
			
			int rows = tableModel.getRows();
			
			for (int row = 0; row < rows; row++) {
				Object value = tableModel.getCellData(row, column);
				Object key = tableModel.getCellData(row, KEY_COLUMN);

				if (key != null) {
					line = ((String) key) + "=" + (value == null ? "" : (String) value);
					bufferedOutput.write(line);
					bufferedOutput.newLine();
				}
			}

			bufferedOutput.close();
			// Recorded only after the writer has closed without error, so the header keeps the
			// last encoding that worked.
			rbo.setEncoding(encoding);
		} catch (IOException e) { e.printStackTrace(); }
	}
	
	private String appendLocale(String bundleName, Locale locale) {
		if (locale != null) {
			String language = locale.getLanguage();
			String country = locale.getCountry();
			
			bundleName += language;
			if (country != null && !country.equals(""))
				bundleName += "_" + country;
		}
		
		return bundleName;
	}
	
	/**
	 * Frame titles are rebuilt only after a successful Save As, since the file name may have
	 * changed.
	 */
	public boolean doSaveAs (Frame frame) {
		boolean res = super.doSaveAs(frame);
		
		if (res)
			resetFrameTitles ();	

		return res;
	}
	
	/**
	 * With no file yet, this falls back to Save As. Otherwise it serialises an RBData snapshot of
	 * the table plus class and package names, sets Mac file type and creator codes, and clears the
	 * dirty flag. A write failure reports noWrite, and a SecurityException reports readOnly.
	 */
	public boolean doSave(Frame frame) {
		if (fileInfo == null) {
			boolean res = doSaveAs (frame);
			
			if (res)
				resetFrameTitles ();	

			return res;
		}
		
		RBData data = new RBData (tableModel, getClassName(), getPackageName());

		try {
			FileOutputStream stream = new FileOutputStream(fileInfo);
			ObjectOutput output = new ObjectOutputStream (stream);
			// The finally block closes the stream even when writeObject throws.
			try {
				output.writeObject(data);
			} finally {
				output.close();
			}
			MRJFileUtils.setFileTypeAndCreator(fileInfo, new MRJOSType("VjRb"), new MRJOSType("Vsaj"));
			setChanged (false);
			return true;
		} catch (IOException e) {
			reportError("noWrite", fileInfo.getName());
			return false;
		} catch (SecurityException e) {
			reportError("readOnly", fileInfo.getName());
			return false;
		}
	}
	
	/**
	 * Makes the column count match the saved data, adding or removing columns at the end. Rows are
	 * only added, never removed. RBObject headers are restored for locale columns and plain string
	 * headers for the key and default columns. Cell values follow, then the class and package
	 * names.
	 */
	private void readData(RBData data) {
		int cols = data.columns.length;
		int currentCols = tableModel.getCols();
		
		if (currentCols < cols)
			tableModel.addCols(currentCols, cols - currentCols);
		else if (currentCols > cols)
			tableModel.removeCols(cols, currentCols - cols);
		
		for (int col = 0; col < cols; col++) {
			RBColumn column = data.columns[col];
			int rows = column.values.length;
			
			int currentRows = tableModel.getRows();
		
			if (currentRows < rows)
				tableModel.addRows(currentRows, rows - currentRows);
			
			if (column.header instanceof RBObject)
				tableModel.setCellData(HEADER_ROW, col, (RBObject) column.header);
			else if (col == KEY_COLUMN)
				tableModel.setCellData(HEADER_ROW, 0, (String) column.header);
			else if (col == DEFAULT_COLUMN)
				tableModel.setCellData(HEADER_ROW, 1, (String) column.header);

			for (int row = 0; row < rows; row++) {
				tableModel.setCellData(row, col, column.values[row]);
			}
		}
		
		className	= data.className;
		packageName	= data.packageName;
	}
	
	/**
	 * fileInfo is set before reading, so a later save goes to this file even if the read fails. An
	 * empty file is skipped, which keeps the model built by createModel. The specific IOException
	 * subclasses are caught before IOException so each can report its own localised error key.
	 */
	public void doOpen(File fileInfo) {
		this.fileInfo = fileInfo;
		
		if (fileInfo.length() > 0) {
			try {
				FileInputStream stream = new FileInputStream(fileInfo);
				ObjectInput input = new ObjectInputStream(stream);
				readData((RBData) input.readObject());
				setChanged (false);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				reportError("noFile", fileInfo.getName());
			} catch (SecurityException e) {
				e.printStackTrace();
				reportError("noRead", fileInfo.getName());
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
				reportError("badStream", fileInfo.getName());
			} catch (InvalidClassException e) {
				e.printStackTrace();
				reportError("ClassIncompatible", e.toString());
			} catch (EOFException e) {
				e.printStackTrace();
				reportError("EOFFail", fileInfo.getName());
			} catch (IOException e) {
				e.printStackTrace();
				reportError("IOFail", fileInfo.getName());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				reportError("noClass", fileInfo.getName());
			}
		}
	}
	
	/**
	 * Exceptions from the task are discarded, so a failed delete gives no message.
	 */
	public void doCutRow () {
		try {
			doTask(new DeleteKeyTask ());
		} catch (Exception e) {}
	}
	
	/**
	 * Returns false only when no column is selected.
	 */
	public boolean canDeleteKey () {
		if (tableModel.getCurrent ().x == HEADER_ROW)
			return false;

		return true;
	}
	
	public void doCutCol() {
		try {
			doTask(new DeleteLanguageTask ());
		} catch (Exception e) {}
	}
		
	/**
	 * Uses the same guard as DeleteLanguageTask, so only locale columns can be deleted.
	 */
	public boolean canDeleteLanguage () {
		Point position = tableModel.getCurrent ();
		
		if (position.x == HEADER_ROW || position.x == KEY_COLUMN || position.x == DEFAULT_COLUMN)
			return false;
		
		return true;
	};
		
    /**
     *  Cut the text in a cell to the clipboard
     */
    public void doCut(Point position) {
        // Sends the text to the clipboard before nulling the cell; the StringSelection is
        // registered as its own owner.
        if (position.x != HEADER_ROW) {
            String text = (String) tableModel.getCellData(position.y, position.x);
            StringSelection sel = new StringSelection(text);
            application.getClipboard().setContents(sel, sel);
            tableModel.setCellData(position.y, position.x, null);
			setChanged (true);
        }
    }

    /**
     *  Copy the text in a cell to the clipboard
     */
    public void doCopy(Point position) {
    	// Does not mark the document changed, because the table is left as it was.
    	if (position != null) {
            String text = (String) tableModel.getCellData(position.y, position.x);
             StringSelection sel = new StringSelection(text);
             application.getClipboard().setContents(sel, sel);
    	}
    }

    /**
     *  Paste a cell from the clipboard
     */
    public void doPaste() {
    	doPaste(tableModel.getCurrent ());
    }
    
    /**
     * Only text contents are pasted; other clipboard contents leave the cell as it was.
     */
    public void doPaste(Point position) {
    	Transferable item = application.getClipboard().getContents(this);

    	if (item.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                Object text = item.getTransferData(DataFlavor.stringFlavor);
                tableModel.setCellData(position.y, position.x, text);
            } catch (Exception e) {
            }

			setChanged (true);
        }
    }

    /**
     *  Clear the contents of a cell
     */
    public void doClear(Point position) {
        if (position.x != HEADER_ROW) {
            tableModel.setCellData(position.y, position.x, null);
			setChanged (true);
        }
    }

    /**
     * Checked only while the key column is selected. The compare is exact and case-sensitive, and
     * the row being edited is part of the scan.
     */
    public boolean isDuplicateKey(String newKey) {
    	Point position = tableModel.getCurrent ();

        if (position.x == KEY_COLUMN) {
            int rows = tableModel.getRows();

            for (int i = 0; i < rows; i++) {
				String currentKey = (String) tableModel.getCellData(i, KEY_COLUMN);
				if (currentKey != null && newKey.compareTo(currentKey) == 0)
					return true;
            }
        }
        
        return false;
    }

    /**
     * Goes through SetTextTask so the edit can be undone; does nothing when no column is selected.
     */
    public void doSetText(String text) {
    	Point position = tableModel.getCurrent ();

        if (position.x != HEADER_ROW) {
            try {
                doTask(new SetTextTask (position, text));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
	// Java code generation
	
	private String infoLine(String className, Locale locale) {
		String infoLine = "** ";
		
		if (locale == null)
			infoLine += localise("VarScopeDefault");
		else {
			infoLine += locale.getDisplayLanguage();
			
			String country = locale.getDisplayCountry();
			
			if (country != null && !country.equals(""))
				infoLine += " (" + country + ")";
		}
		
		infoLine += localise("RBEditorDocumentRBFor") + className;
		
		return infoLine;
	}
	
	/**
	 * The default column extends ListResourceBundle, and a language-only locale extends the base
	 * class. A locale with a country extends its language-only bundle when that column exists, and
	 * the base class otherwise. Example: Msgs with fr_CA and a fr column gives "public class
	 * Msgs_fr_CA extends Msgs_fr {".
	 */
	private String classDeclarationLine(String className, Locale locale) {
		String classDeclarationLine = "public class " + getBundleName (className, locale) + " extends ";
		String parentClassName;
		
		if (locale != null) {
			Locale parentLocale = null;
			String country = locale.getCountry();
			
			if (country != null && !country.equals(""))
				parentLocale = findLocale(locale.getLanguage(), "", "");
			
			if (parentLocale == null)
				parentClassName = className;
			else
				parentClassName = getBundleName (className, parentLocale);
		} else
			parentClassName = "ListResourceBundle";
		
		classDeclarationLine += parentClassName + " {";
		
		return classDeclarationLine;
	}
	
	private void outputInfoHeader(PrintStream out, String className, Locale locale) {
		out.println("/*");
		out.println(infoLine(className, locale));
		out.println("*/");
		out.println();
	}
	
	/**
	 * Leaves the contents array open; generateFile writes its rows and closes it.
	 */
	private void outputClassHeader(PrintStream out, String className, Locale locale) {
		out.println(classDeclarationLine(className, locale));
		out.println();
		out.println("\tpublic Object[][] getContents() {");
		out.println("\t\treturn contents;");
		out.println("\t}");
		out.println();
		out.println("\tstatic final Object[][] contents = {");
	}
	
	/**
	 * Masks to the low four bits, so any int maps to one of the 16 digits.
	 */
	private static char toHex(int nibble) {
		return hexDigit[nibble & 0xF];
	}

	private static char[] hexDigit = {
    	'0', '1', '2', '3', '4', '5', '6', '7',
    	'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    private void printString(PrintStream out, String s, boolean supportsUnicode) {
        int len = s.length();
		int i;
        
        for (i = 0; i < len; i++) {
            char c = s.charAt(i);
            
            switch (c) {
                case '\\':
			        out.write('\\');
					out.write('\\');
					continue;
				case '"':
			        out.write('\\');
					out.write('"');
					continue;
				case '\t':
			        out.write('\\');
					out.write('t');
					continue;
				case '\n':
			        out.write('\\');
					out.write('n');
					continue;
				case '\r':
			        out.write('\\');
					out.write('r');
					continue;
				default:
					if (c >= ' ' && c < 0x7f) {
						out.write(c);
						continue;
					}
					
					if (c > 0xff && supportsUnicode) {
						out.write(c);
						continue;
					}
			        
					out.write('\\');
					out.write('u');
					out.write(toHex((c >> 12) & 0xF));
					out.write(toHex((c >>  8) & 0xF));
					out.write(toHex((c >>  4) & 0xF));
					out.write(toHex( c        & 0xF));
					break;
            }
        }
    }
	
	/**
	 * Appends _language and, when present, _country, ignoring the variant. Example: Msgs with
	 * fr_CA gives Msgs_fr_CA; a null locale leaves Msgs.
	 */
	private String getBundleName(String className, Locale locale) {
		String bundleName = className;
		
		if (locale != null) {
			String language = locale.getLanguage();
			String country = locale.getCountry();
			
			bundleName += "_" + language;
			if (country != null && !country.equals(""))
				bundleName += "_" + country;
		}

		return bundleName;
	}
	
	/**
	 * Writes one file for each column except the key column. Column 1 is given a null locale, so
	 * it becomes the base class. The returned array is indexed by column - 1, and an IOException
	 * for one column is printed while the other columns are still written.
	 */
	public String[] doGenerate(String dir) {
		int cols = tableModel.getCols();
		String[] files = new String[cols - 1];
		
		String className = getClassName();
		String packageName = getPackageName();
		
		for (int col = 1; col < cols; col++) {
			RBObject rbo = null;
			
			if (col != 1)
				rbo = (RBObject) tableModel.getCellData(HEADER_ROW, col);
			
			try {
				// The same name is used for the file and the generated class, which the Java
				// compiler needs for a public class.
				String filename = getBundleName(className, rbo == null ? null : rbo.getLocale()) + ".java";
				files[col - 1] = filename;

				File fileInfo = new File (dir, filename);
				FileOutputStream stream = new FileOutputStream(fileInfo);
				
				generateFile(stream, col, className, packageName, rbo == null ? null : rbo.getLocale());
			} catch (IOException e) { e.printStackTrace(); }
		}
		
		return files;
	}

	/**
	 * Writes the info comment, the package line when packageName is non-empty, and the
	 * ListResourceBundle import only for the base class. It then writes one {key, value} pair for
	 * each row whose key and value are both non-null, so rows left empty fall back to the parent
	 * bundle when looked up.
	 */
	public void generateFile(OutputStream output, int column, String className, String packageName, Locale locale) {
		OutputStream realOutput = output;
		PrintStream out = new PrintStream(realOutput, false);
		
		boolean supportsUnicode = (realOutput != output);
		
		outputInfoHeader(out, className, locale);
		
		if (packageName != null && !packageName.equals("")) {
			out.print("package ");
			out.print(packageName);
			out.print(";");
			out.println();
		}

		if (locale == null) {
			out.println("import java.util.ListResourceBundle;");
			out.println();
		}
				
		outputClassHeader(out, className, locale);
		
		int rows = tableModel.getRows();

		for (int row = 0; row < rows; row++) {
			Object value = tableModel.getCellData(row, column);
			Object key = tableModel.getCellData(row, KEY_COLUMN);

			if (key != null && value != null) {
				out.print("\t\t{\"");
				printString(out, (String) key, supportsUnicode);
				out.print("\", \"");
				printString(out, (String) value, supportsUnicode);
				out.print("\"},");
				out.println();
			}
		}
		
		out.println("\t};");
		out.println("}");
	}
	
	/**
	 * Needs a selected cell holding non-empty text; canCopy and canClear use the same test.
	 */
	public boolean canCut() {
		Point position = tableModel.getCurrent ();
		
		if (position.x == HEADER_ROW || position.y == HEADER_ROW)
			return false;
		
		String value = (String) tableModel.getCellData(position.y, position.x);
		
		if (value == null || value.equals(""))
			return false;
		
		return true;
	}

	public boolean canCopy() {
		return canCut ();
	}

	/**
	 * Needs any clipboard contents and a selected cell; doPaste checks later whether the contents
	 * are text.
	 */
	public boolean canPaste() {
		Transferable contents = application.getClipboard().getContents(this);

		if (contents == null)
			return false;
		
		Point position = tableModel.getCurrent ();
		
		if (position.x == HEADER_ROW || position.y == HEADER_ROW)
			return false;

		return true;
	}

	public boolean canClear() {
		return canCut ();
	}

	/**
	 * Each call makes a new task because tasks hold the position and old value for one use.
	 */
	public Task getCutTask () {
		return new CutTask ();
	}
	
	public Task getCopyTask () {
		return new CopyTask ();
	}
	
	public Task getPasteTask () {
		return new PasteTask ();
	}
	
	public Task getClearTask () {
		return new ClearTask ();
	}
	
	/**
	 * Looks the key up in Repository's local bundle.
	 */
	public String localise(String constant) {
		return Repository.getLocalBundle().getString(constant);
	}
}
