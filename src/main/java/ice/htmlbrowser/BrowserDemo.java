/*
 * Opens a Frame holding a single Browser and a File menu with Save, Load and Print. The start
 * location is not loaded in the constructor but in addNotify, once the frame has its native peer.
 * Save writes the whole Browser to Browser.ser in the working directory with Java serialization.
 * Load reads that file back and swaps the result in for the current Browser. Print sends the
 * Browser's document to a toolkit print job, and closing the window ends the JVM.
 */
package ice.htmlbrowser;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class BrowserDemo extends Frame implements ActionListener, WindowListener{

	private Browser bb;
	private String start_loc;

	public BrowserDemo(){
		this("http://");
	}

	public BrowserDemo(String loc){
		MenuBar mb = new MenuBar();
		Menu m = new Menu("File");
		m.add("Save");
		m.add("Load");
		m.add("Print");
		mb.add(m);
		setMenuBar(mb);
		// The listener is on the Menu itself, so the action command of each event is the label of
		// the chosen item, and actionPerformed matches it by string.
		m.addActionListener(this);

		start_loc = loc;
		setLayout(new BorderLayout());
		bb = new Browser();
		add("Center", bb);

		addWindowListener(this);
	}

	public void addNotify(){
		super.addNotify();

		// Navigation waits until super.addNotify has created the peer; a null start location opens
		// an empty browser.
		if (start_loc != null)
			bb.gotoLocation(start_loc);
	}

	public void actionPerformed(ActionEvent e){
		String s = e.getActionCommand();

		if ("Save".equals(s))
			saveSer();
		else if ("Load".equals(s))
			loadSer();
		else if ("Save doc".equals(s))
			saveDocSer();
		else if ("Load doc".equals(s))
			loadDocSer();
		else if ("Print".equals(s))
			printDoc();
	}

	private void printDoc(){
		// The toolkit returns null when the user cancels the print dialog, and then nothing is
		// printed.
		PrintJob pj = getToolkit().getPrintJob(this, "ICE Browser", null);

		if (pj != null){
			bb.printDoc(pj);
			// end() finishes the job and sends it to the printer, once bb.printDoc has drawn onto
			// it.
			pj.end();
		}
	}

	private void saveDocSer(){
		try
		{
			FileOutputStream f1 = new FileOutputStream("Document.ser");
			ObjectOutputStream s1 = new ObjectOutputStream(f1);
			s1.writeObject(bb.doc);
			s1.flush();
			s1.close();
			f1.close();
		}catch(IOException e){
			System.err.println("BrowserControl : cannot serialize Document");
			System.err.println("          " + e.getMessage());
			e.printStackTrace();
		}
	}

	private void loadDocSer(){
		try
		{
			// get file
			FileInputStream f2 = new FileInputStream("Document.ser");
			ObjectInputStream s2 = new ObjectInputStream(f2);
			Document d = (Document) s2.readObject();
			s2.close();
			f2.close();

			bb.replaceDocument(d);
		}catch(Exception e){
			System.err.println("BrowserControl : cannot read serialized Document");
			System.err.println("          " + e.getMessage());
			e.printStackTrace();
		}
	}

	private void saveSer()
	{
		try
		{
			// The relative file name resolves against the process's working directory, so Save and
			// Load must run from the same one.
			FileOutputStream f1 = new FileOutputStream("Browser.ser");
			ObjectOutputStream s1 = new ObjectOutputStream(f1);
			s1.writeObject(bb);
			s1.flush();
			s1.close();
			f1.close();
		}catch(IOException e){
			System.err.println("BrowserControl : cannot serialize Browser");
			System.err.println("          " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Reads the replacement Browser completely before it touches the frame; on any failure it
	 * returns, and the current browser stays in place.
	 */
	private void loadSer(){
		Browser h;

		try
		{
			// get file
			FileInputStream f2 = new FileInputStream("Browser.ser");
			ObjectInputStream s2 = new ObjectInputStream(f2);
			h = (Browser) s2.readObject();
			s2.close();
			f2.close();
		}catch(Exception e){
			System.err.println("BrowserControl : cannot read serialized Browser");
			System.err.println("          " + e.getMessage());
			e.printStackTrace();
			return;
		}

		// The old browser is removed before the new one is added, and validate() lays out the
		// frame again so the new component gets its size.
		remove(bb);
		bb = h;
		add("Center", bb);
		validate();
	}

	public void windowClosing(WindowEvent e)
	{
		System.exit(0);
	}

	public void windowClosed(WindowEvent e)
	{
	}

	public void windowOpened(WindowEvent e)
	{
	}

	public void windowIconified(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowActivated(WindowEvent e)
	{
	}

	public void windowDeactivated(WindowEvent e)
	{
	}

}
