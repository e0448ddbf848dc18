/*
 * Shows a black credits window with four fixed red labels above a CreditScroller that fills the
 * rest of the frame and runs on its own thread. The constructor builds the layout and creates that
 * thread without starting it. show starts the thread once the frame is visible. Closing the window
 * disposes the frame and stops the thread.
 */
package com.torvolio.util;

import com.torvolio.ewt.CentredFrame;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class SimpleDialog extends CentredFrame {
				protected Label label1;
				protected Label label2;
				protected Label label3;
				protected Label label4;
				protected CreditScroller creditScroller;
				/**
				 * Runs the CreditScroller, which therefore must be a Runnable; it is created once
				 * per dialog and started in show.
				 */
				private Thread t;

        public SimpleDialog() {
               super("Credits");
                setLayout(new GridBagLayout());
                setBackground(new Color(0,0,0));
				                    label1 = new Label();
							    label1.setText("Visaj");
							    label1.setForeground(new Color(255,0,0));
							    label1.setFont(new Font("Dialog", Font.BOLD, 48));
				                    label2 = new Label();
							    label2.setText("was");
							    label2.setForeground(new Color(255,0,0));
							    label2.setFont(new Font("Dialog", Font.ITALIC, 18));
				                    label3 = new Label();
							    label3.setText("created");
							    label3.setForeground(new Color(255,0,0));
							    label3.setFont(new Font("Monospaced", Font.BOLD, 36));
				                    label4 = new Label();
							    label4.setText("by");
							    label4.setForeground(new Color(255,0,0));
							    label4.setFont(new Font("Dialog", Font.PLAIN, 36));
							    creditScroller = new CreditScroller();
    
				                    // One constraints object is reused for every add, so settings
				                    // carry over: label3 keeps gridx 1 and label4 keeps the CENTER
				                    // anchor. GridBagLayout copies the constraints at each add, so
				                    // later edits don't move components already placed.
				                    GridBagConstraints grabConstraint;
				                    grabConstraint = new GridBagConstraints();
							    grabConstraint.gridx = 0;
							    grabConstraint.gridy = 0;
							    add(label1, grabConstraint, -1 );
							    grabConstraint.anchor = GridBagConstraints.SOUTH;
							    grabConstraint.fill = GridBagConstraints.BOTH;
							    grabConstraint.gridx = 1;
							    add(label2, grabConstraint, -1 );
							    grabConstraint.anchor =GridBagConstraints.CENTER;
							    grabConstraint.fill = GridBagConstraints.NONE;
							    grabConstraint.gridy = 1;
							    add(label3, grabConstraint, -1 );
							    grabConstraint.gridx = 0;
							    grabConstraint.gridy = 2;
							    add(label4, grabConstraint, -1 );

				                        // Only the scroller gets nonzero weights, so all spare
				                        // width and height go to its cell in row 3, which spans
				                        // three columns.
				                        grabConstraint.weightx = 1.0;
							grabConstraint.weighty = 1.0;
							grabConstraint.gridx = 0;
							grabConstraint.gridy = 3;
							grabConstraint.gridwidth = 3;
			                                grabConstraint.fill = GridBagConstraints.BOTH;
							add(creditScroller, grabConstraint, -1 );
				t = new Thread(creditScroller); 
				addWindowListener(new WindowListenerAdapter(this));
           }

      static class WindowListenerAdapter extends WindowAdapter {
      	     private final SimpleDialog owner;

          public void windowClosing(WindowEvent e) {
               // Only a closing event from this dialog itself disposes it and stops the scroller
               // thread.
               if (e.getSource().equals(owner)) {
                    owner.dispose();
		    owner.t.stop();
                    return;
               }
          }

          WindowListenerAdapter(SimpleDialog owner) {
               this.owner = owner;
          }
     }



  public void show() {
	super.show();
	// A Thread can be started only once, so show must be called at most once per dialog or start
	// throws IllegalThreadStateException.
	t.start();
  }
  public static void main(String args[]) {
	SimpleDialog sd = new SimpleDialog();
	// pack sizes the frame to the layout's preferred sizes before it is shown.
	sd.pack();
	sd.show();
  }
        
}
