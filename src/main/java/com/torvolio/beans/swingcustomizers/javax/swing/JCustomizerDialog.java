/*
 * Wraps a customizer panel in a modal dialog titled with the customizer's class name, with the
 * customizer in the centre and a Close button under a separator at the bottom. Both the button and
 * the window's close box dispose the dialog, and show positions it before displaying.
 */
package com.torvolio.beans.swingcustomizers.javax.swing;

import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Customizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
* Use this with a customizer component to open it as a modal dialog.
*/
public class JCustomizerDialog 
		extends JDialog
{
	public JCustomizerDialog(Frame frame, Customizer cust)
	{
		super(frame, cust.getClass().getName(), true);
 		Container contentPane = getContentPane();
		// The customizer must also be a Component or this cast fails.
		contentPane.add((Component)cust, BorderLayout.CENTER);
		JButton close = new JButton(localise("customizerDialogClose"));
		Container p = new JPanel();
		p.add(close);
		Container pp = new JPanel();
		pp.setLayout(new BorderLayout());
		pp.add(new JSeparator(), BorderLayout.NORTH);
		pp.add(p, BorderLayout.CENTER);
		contentPane.add(pp, BorderLayout.SOUTH);
		
		close.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Close this window!
				dispose();
			}
		});
		
		// Closing is left to the window listener below, which disposes the dialog just as the
		// Close button does.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
		addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					e.getWindow().dispose();
				}
			}
		);
		
		// Sizes the dialog to its contents, which show relies on when it reads getSize.
		pack();
	}

	// centred horizontally, a third of the way down the screen
public void show()
		{
			Dimension size = getSize();
			Dimension screenSize = getToolkit().getScreenSize();
			// E.g. a 400x300 dialog on a 1200x900 screen goes to (400, 200); Math.max keeps the
			// top-left corner on screen when the dialog is larger.
			setLocation(Math.max(0, (screenSize.width - size.width) / 2), Math.max(0, (screenSize.height - size.height) / 3));
			super.show();
		} 



	/*
	 * Localisation
	 */
	public String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}

	static final long serialVersionUID = -291122108395633627L;
}
