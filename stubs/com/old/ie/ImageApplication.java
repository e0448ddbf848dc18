/*
 * Small stand-in for outside code that no registry serves: the older (AWT)
 * external image editor com.old.ie.ImageApplication, written from its callers
 * (jd/StartImageEditor, jd/ClassEditorFrame). It only opens a plain window of
 * its own with a File menu whose Quit closes it.
 */
package com.old.ie;

import com.old.app.Application;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ImageApplication extends Application {
	private Frame frame = new Frame("Image Editor");

	public ImageApplication() {
		MenuBar menuBar = new MenuBar();
		Menu file = new Menu("File");
		MenuItem quit = new MenuItem("Quit");
		quit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				quit();
			}
		});
		file.add(quit);
		menuBar.add(file);
		frame.setMenuBar(menuBar);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				quit();
			}
		});
		frame.setSize(400, 300);
		frame.setVisible(true);
	}

	void quit() {
		frame.dispose();
		if (exitOnQuit)
			System.exit(0);
	}
}
