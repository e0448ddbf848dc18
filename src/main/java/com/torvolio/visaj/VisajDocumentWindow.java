/*
 * Base window for this application's documents. The constructor sets the window colours and icon,
 * builds a New submenu at the top of the File menu, and adds an options menu. Each permission
 * getter reads a static flag from VisajRepository. Menu labels come from the local resource bundle
 * through localise.
 */
package com.torvolio.visaj;

import com.torvolio.app.Document;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.WindowRegistry;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.JDColours;
import com.torvolio.ewt.JDImages;
import com.torvolio.util.Repository;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.KeyEvent;

public abstract class VisajDocumentWindow extends DocumentWindow
{
	public VisajDocumentWindow (Document document,
								WindowRegistry registry,
								VisajIncarnation incarnation)
	{
		super(document, registry, incarnation);

		setBackground(JDColours.getWindowBG());
		setForeground(JDColours.getNormalText());
		setIconImage(JDImages.getImage("visaj48.gif", this));

		// This runs after the superclass constructor because it inserts into the inherited
		// fileMenu.
		addFileMenuItems(incarnation);
		addOptionsMenu();
	}

	/**
	 * Each of these fields stays null unless addFileMenuItems creates that item.
	 */
	private MenuItem newProjectItem;
	private MenuItem newRBItem;
	private MenuItem newDesignItem;

	protected boolean getAllowFileNew()
	{
		return VisajRepository.getAllowFileNew();
	}

	public boolean getAllowFileOpen()
	{
		return VisajRepository.getAllowFileOpen();
	}

	protected boolean getAllowProjects()
	{
		return VisajRepository.getAllowProjects();
	}

	public boolean getAllowUserCodeGeneration()
	{
		return VisajRepository.getAllowUserCodeGeneration();
	}

	public boolean getAllowExit()
	{
		return VisajRepository.getAllowExit();
	}

	protected boolean getAllowAuthentication()
	{
		return VisajRepository.getAllowAuthentication();
	}

	public void addFileMenuItems (VisajIncarnation incarnation)
	{                                 // add the New menu items

		// When New is not allowed, no New submenu is built, so all three item fields stay null.
		if (!getAllowFileNew())
			return;

		Menu newMenu = new Menu(localise("new"));

		// The project item needs both the projects permission and a non-null command. The design
		// and bundle items below need only a non-null command.
		if (getAllowProjects())
		{	Command command = incarnation.getVisajProjectApp().getNewCommand();
			
			if (command != null)
			{	newProjectItem = new CommandMenuItem(
					command,
					localise("newProject"),
					new MenuShortcut(KeyEvent.VK_P));
				newMenu.add(newProjectItem);
			}					   
		}

		// Add in a new AWTClass Menu Item - Everyone gets one of these.

		Command command = incarnation.getAWTClassApp().getNewCommand();

		if (command != null)
		{	newDesignItem = new CommandMenuItem(
				command,
				localise("newDesign"),
				new MenuShortcut(KeyEvent.VK_N));
			newMenu.add(newDesignItem);
		}

		// Add in a new RB Menu Item - Everyone gets one of these.

		command = incarnation.getRBEditorApp().getNewCommand();

		if (command != null)
		{	newRBItem = new CommandMenuItem(
				command,
				localise("newRB"),
				new MenuShortcut(KeyEvent.VK_R));
			newMenu.add(newRBItem);
		}

		// Index 0 places New above any items already in the File menu.
		fileMenu.insert(newMenu, 0);	 // put the New menu at the top of the File menu
	}

	public String localise (String text) 
	{    
		return Repository.getLocalBundle().getString(text);
	}
}
