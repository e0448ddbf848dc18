package com.torvolio.layout;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.HistoryList;
import com.torvolio.app.Task;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.ElfCollectionEvent;
import com.torvolio.docstruct.ElfCollectionListener;
import com.torvolio.editor.AWTEditor;
import com.torvolio.editor.PropertySheet;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.ewt.CentredFrame;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.JDColours;
import com.torvolio.ewt.JDImages;
import com.torvolio.ewt.StatusBar;
import com.torvolio.ewt.StatusDisplay;
import com.torvolio.ewt.StatusString;
import com.torvolio.ewt.ToolBar;
import com.torvolio.ewt.ToolWindow;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableLayout;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * This frame is used to edit layouts.
 */
public class LayoutEditor extends CentredFrame implements ToolWindow,
		ElfCollectionListener, PropertyChangeListener, ActionListener {
	static final long serialVersionUID = 5569336672211409319L;

	/**
	 * Event adapter for window.
	 */
	static class WindowClosingListener extends WindowAdapter {

		private LayoutEditor editor;

		public void windowClosing(WindowEvent e) {
			// Closing only hides the frame; it is not disposed, so it can be shown again with its
			// state kept.
			editor.setVisible(false); // only hide it
		}

		WindowClosingListener(LayoutEditor editor) {
			super();
			this.editor = editor;
		}

	}

	LayoutDisplay layoutPanel;

	LayoutModel model; // the model

	ToolBar toolBar;

	// Components required to interact with AWT Editor
	ElfCollection elfCollection;

	AWTEditor awtEditor; // AWT Editor object

	StatusBar statusBar; // status bar

	MenuBar menubar;

	Menu fileMenu;

	MenuItem closeItem;

	/**
	 * Property sheet window
	 */
	class PropertySheetCmd extends Command {
		public void doCommand() {
			LayoutEditor.this.setCursor(Cursor
					.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// The property sheet is made once, on first use; it is linked both ways to the elf
			// collection and also sends changes to this editor.
			if (propertySheet == null) {
				propertySheet = new PropertySheet(LayoutEditor.this);
				propertySheet.addPropertyChangeListener(elfCollection);
				propertySheet.addPropertyChangeListener(LayoutEditor.this);
				elfCollection.addPropertyChangeListener(propertySheet);
			}

			if (model != null) {
				ObjectElf layoutElf = model.getLayoutElf();
				if (layoutElf != null) {
					// Properties are shown only when the layout object can be created; otherwise
					// an error is shown and nothing is opened.
					if (layoutElf.canCreateObject()) {
						ObjectElf[] elfs = { layoutElf };
						propertySheet.initialise(elfs);
						propertySheet.show();
					} else {
						ErrorDialog
								.reportError(
										LayoutEditor.this,
										"Layout manager is inaccessible. Please set layout explicitly before setting properties.",
										ErrorSeverity.ERROR);
					}
				}
			}

			// The wait cursor set at the start is always put back, except when an exception leaves
			// this method.
			LayoutEditor.this.setCursor(Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		public boolean canDo() {
			if (model == null)
				return false;
			if (model.getLayoutElf() == null)
				return false;
			return true;
		}

	}

	/**
	 * Keeps track of the number of components, so that when we switch to a
	 * component, we're OK.
	 */
	int numberOfComponents = -1;

	/**
	 * The property sheet.
	 */
	transient PropertySheet propertySheet;

	/**
	 * Vector containing each PropertyChangeListener.
	 */
	private Vector listeners;

	/**
	 * Constructor.
	 */
	public LayoutEditor(AWTEditor awted, ElfCollection awtc) {
		super();

		this.setBackground(JDColours.getWindowBG());
		this.setForeground(JDColours.getNormalText());

		awtEditor = awted;
		elfCollection = awtc;

		elfCollection.addPropertyChangeListener(this);
		addPropertyChangeListener(elfCollection);
		elfCollection.addElfCollectionListener(this);

		addWindowListener(new WindowClosingListener(this));

		setLayout(new BorderLayout(0, 4));

		statusBar = new StatusBar();
		add("South", statusBar);

		// create menu
		menubar = new MenuBar();
		if (Repository.MENU_FONT != null)
			menubar.setFont(Repository.MENU_FONT);
		if (Repository.WINDOW_FONT != null)
			setFont(Repository.WINDOW_FONT);

		menubar.add(fileMenu = new Menu(localise("file")));
		fileMenu.add(closeItem = new MenuItem(localise("close")));
		closeItem.addActionListener(this);

		setMenuBar(menubar);

		// align edges: 1 left, 2 right, 4 top, 8 bottom
		toolBar = new ToolBar(this);
		toolBar.add(new AlignCommand(this, 1),
				new StatusString(localise("LayoutEditorAlignLeft")),
				JDImages.getImage("tbAlignLeft.gif", this));
		toolBar.add(new AlignCommand(this, 2),
				new StatusString(localise("LayoutEditorAlignRight")),
				JDImages.getImage("tbAlignRight.gif", this));
		toolBar.add(new AlignCommand(this, 4),
				new StatusString(localise("LayoutEditorAlignTop")),
				JDImages.getImage("tbAlignTop.gif", this));
		toolBar.add(new AlignCommand(this, 8),
				new StatusString(localise("LayoutEditorAlignBottom")),
				JDImages.getImage("tbAlignBottom.gif", this));
		toolBar.add(new PropertySheetCmd(), new StatusString(
				localise("LayoutEditorEditProp")), JDImages.getImage(
				"tbProps.gif", this));
		add("North", toolBar);
	}

	ElfCollection getElfCollection() {
		return elfCollection;
	}

	public Image getImage(String gif) {
		return JDImages.getImage(gif, this);
	}

	/**
	 * Called after changes are applied to a property sheet to ensure that
	 * commands are enabled/disabled appropriately.
	 */
	public void invisiblePropertiesChanged(boolean enable) {
		awtEditor.setChanged(enable);
	}

	/**
	 * Add zoom buttons to tool bar.
	 */
	protected void addZoomButtons(LayoutCanvas canvas) {
		if (canvas != null) {
			toolBar.add(canvas.zoomInCmd, new StatusString(
					localise("LayoutEditorZoomIn")), JDImages.getImage(
					"tbZoomIn.gif", this));
			toolBar.add(canvas.zoomOutCmd, new StatusString(
					localise("LayoutEditorZoomOut")), JDImages.getImage(
					"tbZoomOut.gif", this));
			toolBar.add(canvas.zoomNormCmd, new StatusString(
					localise("LayoutEditorZoomNorm")), JDImages.getImage(
					"tbZoomOut.gif", this));
		}
	}

	/**
	 * Dispose of window.
	 */
	public void dispose() {
		// Listeners added in the constructor and for the property sheet are removed before
		// disposal, so the collection no longer calls into a closed window.
		if (elfCollection != null) {
			elfCollection.removeElfCollectionListener(this);
			elfCollection.removePropertyChangeListener(this);
			if (propertySheet != null) {
				elfCollection.removePropertyChangeListener(propertySheet);
				propertySheet.removePropertyChangeListener(elfCollection);
			}
		}
		super.dispose();
	}

	/**
	 * Update the property sheet.
	 */
	void updatePropertySheet() {
		if (propertySheet != null && propertySheet.isVisible()) {
			ObjectElf elf = null;

			if (model != null)
				elf = model.getLayoutElf();

			if (elf != null) {
				ObjectElf[] elfs = { elf };
				propertySheet.initialise(elfs);
			} else {
				propertySheet.initialise(null);
			}
		}
	}

	/**
	 * Set the container that is being edited.
	 */
	public void setContainer(ComponentInterface comp) {
		// check that the number of children in the layout is the same as it was
		// previously; if not, regenerate display

		TranslatableLayout layout = null;

		if (comp != null) {
			layout = ((TranslatableComponent) comp).getChildrenLayout();
		}

		// The display is rebuilt when there is no model, the layout object has changed, or the
		// child count differs from the one stored; if comp is null and a model exists, layout is
		// null and changeLayout clears the display.
		if (model == null
				|| layout != model.elf
				|| layout.getTRNumberOfLayoutChildren() != numberOfComponents)
			changeLayout((ContainerInterface) layout);
	}

	/**
	 * Change the layout Elf.
	 */
	private void changeLayout(ContainerInterface layout) {

		// The old panel is removed before a new one is made, so only one display is in the frame.
		if (layoutPanel != null)
			remove((Component) layoutPanel);

		if (layout != null) {

			model = new LayoutModel(layout);
			// The child count is stored so setContainer can find later additions or removals
			// without comparing each child.
			numberOfComponents = ((TranslatableLayout) layout)
					.getTRNumberOfLayoutChildren();
			createDisplay();
			resetTitle();
		} else {
			model = null;
			layoutPanel = null;
			setTitle(localise("editorTitle") + localise("noSelection"));
		}

		updatePropertySheet();

		// The frame is invalidated and validated so the new or removed panel is laid out at once.
		invalidate();
		validate();

		setSensitivity();
	}

	/**
	 * Reset title.
	 */
	private void resetTitle() {
		String layoutName = (model == null) ? null : model.getLayoutName();
		String containerName = (model == null) ? localise("noSelection")
				: model.getLayout().getTRJavaVarName();

		// A missing layout name is shown as "Null" in the title.
		if (layoutName == null)
			layoutName = "Null";

		setTitle(localise("editorTitle") + containerName + " (" + layoutName
				+ ")");
	}

	/**
	 * Create the display.
	 */
	protected void createDisplay() {

		TranslatableLayout layout = model.getLayout();

		// The display class follows the layout type; for a type with no match layoutPanel stays
		// null and nothing is added.
		if (layout.isNullLayout()) {
			layoutPanel = new LayoutCanvas();
			add((Component) layoutPanel);
		} else if (layout.isBorderLayout()) {
			layoutPanel = new BorderLayoutEditor();
			add((Component) layoutPanel);
		} else if (layout.isGridBagLayout()) {
			layoutPanel = new GridBagLayoutDisplay();
			add((Component) layoutPanel);
		} else if (layout.isGridLayout()) {
			layoutPanel = new GridLayoutDisplay();
			add((Component) layoutPanel);
		} else if (layout.isFlowLayout()) {
			layoutPanel = new FlowLayoutDisplay();
			add((Component) layoutPanel);
		} else if (layout.isSuperGridLayout()) {
			layoutPanel = new SuperGridLayoutDisplay();
			add((Component) layoutPanel);
		} else if (layout.isBoxLayout()) {
			layoutPanel = new BoxLayoutDisplay();
			add((Component) layoutPanel);
		} else {
			// no idea how to create that layout; for now, set to null.
			layoutPanel = null;
		}

		// setEditor is called after add, and through setContainer it subscribes the panel to the
		// model.
		if (layoutPanel != null)
			layoutPanel.setEditor(this);
	}

	/**
	 * Complete a task.
	 */
	public void completeTask(Task t) {
		doTask(t);
	}

	/**
	 * Set sensitivity of commands.
	 */
	public void setSensitivity() {
		toolBar.setSensitivity();
	}

	/**
	 * Do an edit task.
	 */
	void doTask(Task t) {
		try {
			// Tasks are already done when they reach this point; this only records them for undo
			// and redo and updates commands, and a failure here is ignored.
			getTaskHistory().addItem(t); // add to undo/redo list
			setSensitivity();
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * Get the edit history from the Form Editor.
	 */
	public HistoryList getTaskHistory() {
		return elfCollection.getTaskHistory();
	}

	/**
	 * Do alignment of one or more selected components.
	 * 
	 * @param handle
	 *            edge to align on.
	 */
	void doAlign(int handle) {
		Task a = new AlignTask(layoutPanel.getCanvas(), model, model.selection,
				handle);

		try {
			a.doTask();
			completeTask(a);
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * Do cell alignment of one or more selected components.
	 * 
	 * @param handle
	 *            edge to align on.
	 */
	void doAlignCell(int handle) {
		Task a = new GridBagConstraintTask(layoutPanel.getCanvas(), model,
				model.selection, handle);

		try {
			a.doTask();
			completeTask(a);
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * Get the status display.
	 */
	public StatusDisplay getStatusDisplay() {
		return statusBar;
	}

	/**
	 * Handler for elf collection event.
	 */
	public void elfCollectionChanged(ElfCollectionEvent e) {
		awtEditor.updateLayoutEditor();
	}

	/**
	 * Add a PropertyChangeListener to the listener list.
	 */
	synchronized public void addPropertyChangeListener(PropertyChangeListener l) {
		if (listeners == null)
			listeners = new Vector();
		listeners.addElement(l);
	}

	/**
	 * Remove a PropertyChangeListener from the listener list.
	 */
	synchronized public void removePropertyChangeListener(
			PropertyChangeListener l) {
		if (listeners == null)
			return;
		listeners.removeElement(l);
	}

	/**
	 * Propagate event to all property change listeners.
	 */
	public void firePropertyChange(Object source, String prop,
			Object oldValue, Object newValue) {
		// An event is skipped only when the old value is not null and equals the new one; null old
		// values always go through.
		if (oldValue != null && oldValue.equals(newValue))
			return;

		Vector targets;

		synchronized (this) {
			if (listeners == null)
				return;
			// Listeners are copied under the lock and called outside it, so a listener may add or
			// remove listeners while the event is sent without disturbing this loop.
			targets = (Vector) listeners.clone();

		}

		PropertyChangeEvent evt = new PropertyChangeEvent(source, prop,
				oldValue, newValue);

		for (int i = 0; i < targets.size(); i++)
			((PropertyChangeListener) targets.elementAt(i))
					.propertyChange(evt);
	}

	/**
	 * Event handler for property change event. This is fired from a property
	 * sheet.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Changes from this editor's own property sheet mark the document dirty and push the
		// layout properties into the container; every other source may rebuild the display or
		// retitle it.
		if (evt.getSource() == propertySheet) {

			if (model != null) {
				model.getContainerInterface().updateLayoutProperties();
			}

			invisiblePropertiesChanged(true); // set dirty
		} else {
			evt.getNewValue();
			evt.getOldValue();
			String propertyName = evt.getPropertyName();

			// property set or unset (i.e. unspecified, is null)
			if ((propertyName == null || propertyName.equals("layout"))
					&& model != null)
				changeLayout(model.getContainerInterface());

			if (propertyName == null || propertyName.equals("Variable Name")) // reset
																				// title
																				// bar
				resetTitle();

			// check size
			if (layoutPanel != null) {
				if (propertyName == null || propertyName.equals("size")
						|| propertyName.equals("location"))
					layoutPanel.getCanvas().repaint();

				if (propertyName == null || propertyName.equals("rows")
						|| propertyName.equals("columns"))
					layoutPanel.getCanvas().repaint();
			}
		}
	}

	/**
	 * Respond to File | Close.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == closeItem) {
			setVisible(false);
		}
	}

	/**
	 * Map string to its local equivalent.
	 */
	public String localise(String s) {
		return Repository.getLocalBundle().getString(s);
	}

}
