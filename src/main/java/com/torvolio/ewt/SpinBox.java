package com.torvolio.ewt;

import com.torvolio.diamonds.ArrowButton;

import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A SpinBox is a panel with an up arrow button above a down arrow button, 
 * intended to be used to increment and decrement another component's value. 
 */
public class SpinBox extends Panel implements ActionListener {

	/**
	 * With no target, the arrow buttons do nothing.
	 */
	public SpinBox() { this(null); } 
	
	public SpinBox(Spinnable target) { 
		this.target = target;
		// Two rows put the up button above the down button.
		setLayout(new GridLayout(2,0)); 
    	add(up = new ArrowButton(ArrowButton.UP)); 
    	add(down = new ArrowButton(ArrowButton.DOWN));
    	up.setSize(12,12); 
    	down.setSize(12,12); 
    	up.addActionListener(this); 
    	down.addActionListener(this); 
	} 

	/**
	 * Up spins by +1 and down by -1.
	 */
	public void actionPerformed(ActionEvent e) { 
		if(target != null) {
			Object source = e.getSource(); 
			if (source == up) target.spin(1);
			else if (source == down) target.spin(-1);
		} 
	} 

	Spinnable target;
	
	ArrowButton up,down; 
	
	static final long serialVersionUID = 1512421857626579019L;
}
