/*
 * Small stand-in for outside code that no registry serves: the external image
 * editor com.jhlabs.ie.ImageApplication (Swing), written from its callers
 * (jd/StartImageEditor, jd/ClassEditorFrame). It only opens a plain window of
 * its own with a File menu whose Quit closes it.
 */
package com.jhlabs.ie;

import com.jhlabs.app.Application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ImageApplication extends Application {
	private JFrame frame = new JFrame("Image Editor");

	public ImageApplication() {
		JMenuBar menuBar = new JMenuBar();
		JMenu file = new JMenu("File");
		JMenuItem quit = new JMenuItem("Quit");
		quit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				quit();
			}
		});
		file.add(quit);
		menuBar.add(file);
		frame.setJMenuBar(menuBar);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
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
