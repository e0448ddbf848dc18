/*
 * Lets an applet elf place its realised Applet into a 300 by 300 MainFrame.
 */
package com.torvolio.elf.java.applet;

import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.util.MainFrame;

import java.applet.Applet;

public class AppletElf extends ContainerElf {

	static final long serialVersionUID = 3461277964528952607L;
	
	/**
	 * Transient, so the frame is not serialized with the elf.
	 */
	transient MainFrame mf;
			
	public void addToDummyFrame() throws CreateObjectElfException
	{
		// Any CreateObjectElfException from getObject propagates before a frame is built.
		Applet a = (Applet) getObject();
		mf = new MainFrame(a,300,300);
	}
	
}
