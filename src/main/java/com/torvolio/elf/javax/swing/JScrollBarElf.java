package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.ContainerElf;

public class JScrollBarElf extends JComponentElf {
	static final long serialVersionUID = -5959990258017192236L;

	public void addToParent() {
		// if a child of a JScrollPane, don't add to parent
		if((ContainerElf)getParent() instanceof JScrollPaneElf) 
			return;
		
		super.addToParent();
	}
}
