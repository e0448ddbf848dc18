package com.torvolio.app;

import com.torvolio.debug.Debug;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An invisible component responsible for updating the "Windows" menu
 * items.
 */
public class WindowMenuHandler implements WindowRegistryListener {
  private Menu menu; // The menu to be kept up to date
  private WindowRegistry registry; // A registry object to listen to
  /**
   * Maps each Frame to its WindowMenuItem. It is created on first use and dropped by
   * removeAllButtons.
   */
  private Hashtable windowToButton;

  /**
   * Basic constructor
   */
  public WindowMenuHandler() {
    this(null, null);
  }
  
  /**
   * Constructor
   * @param m The menut to manage
   * @param r The registry to listen to
   */
  public WindowMenuHandler(Menu m, WindowRegistry r) {
    setMenu(m);
    setRegistry(r);
  }
  
  /**
   * A meta-accessor for the table of windows to window-menu buttons
   * @return A table of <Frame, Button> entries
   */
  protected Hashtable getWindowToButton() {
    if(windowToButton == null) {
      windowToButton = new Hashtable();
    }
    return windowToButton;
  }

  /**
   * Remove all the buttons from the 'window' menu
   */
  public void removeAllButtons() {
    // If the table was never created there is nothing to remove, and this avoids creating an empty
    // one.
    if(windowToButton == null) return;
    for(Enumeration enu = getWindowToButton().elements(); enu.hasMoreElements(); ) {
      WindowMenuItem mi = (WindowMenuItem)enu.nextElement();
      if(menu != null) menu.remove(mi);
      // onClose is called even when there is no menu, so every item drops its frame reference.
      mi.onClose();
    }
    windowToButton = null;
  }

  /**
   * Add all the buttons from the registry
   */
  public void addNewButtons() {
    if(registry == null) return;
    for(Enumeration e = registry.elements(); e.hasMoreElements(); ) {
      // Every registry element is cast to Frame, so only Frames may be placed in the registry.
      addWindow((Frame)(e.nextElement()));
    }
  }

  /**
   * Add a window to the 'window' menu
   * @param w The window to be added
   */
  public synchronized void addWindow(Frame w) {
    WindowMenuItem b = new WindowMenuItem(w);
    // Adding the same frame again replaces its table entry, but the earlier item stays in the
    // menu.
    getWindowToButton().put(w, b);
    if(menu != null) menu.add(b);
  }

  /**
   * Remove a window to the 'window' menu
   * @param w The window to be removed
   */
  public synchronized void removeWindow(Frame w) {
    Hashtable t = getWindowToButton();
    WindowMenuItem b = (WindowMenuItem)(t.get(w));
    // A frame with no item is ignored.
    if(b == null) return;
    if(menu != null) menu.remove(b);
    b.onClose();
    t.remove(w);
  }
  
  /**
   * Change the label associated with a window
   * @param w The window whose label is to b amendedn
   */
  public synchronized void retitleWindow(Frame w) {
    Debug.assert_(w!=null, "Bad frame in retitle");
    MenuItem mi = (MenuItem)(getWindowToButton().get(w));
    // A frame with no item is ignored.
    if(mi != null) mi.setLabel(w.getTitle());
  }
  
  // Standard bean property get and set functions
  
  /**
   * Accessor for the underlying menu
   */
  public void setMenu(Menu menu) {
    if(this.menu == menu) return;
    // The old menu's items are removed before switching, so no menu keeps stale entries.
    if(this.menu != null) removeAllButtons();
    this.menu = menu;
    if(this.menu != null) addNewButtons();
  }

  /**
   * Run this method when the associated Menu is no longer required
   */
  public void close() {
    // The registry is detached after the menu, so it stops sending change events to this handler.
    setMenu(null);
    setRegistry(null);
    windowToButton = null;
  }

  /**
   * Accessor for the underlying registry
   */
  public void setRegistry(WindowRegistry registry) {
    if(registry == this.registry) return;
    // Remove menu buttons
    if(this.registry != null) {
      // The listener is removed before the buttons, so a registry event cannot arrive halfway
      // through the teardown.
      this.registry.removeWindowRegistryListener(this);
      removeAllButtons();
    }
    this.registry = registry;
    // Update the list of menu buttons and listen for future changes
    if(this.registry != null) {
      // The listener is registered before the current windows are added, so a window registered in
      // between still gets an ADD.
      this.registry.addWindowRegistryListener(this);
      addNewButtons();
    }
  }
  
  /**
   * Respond to the addition or removal of a window from the registry,
   * by updating the contents of the 'Window' menu.
   *
   * @param e The WindowRegistryEvent.
   */
  public void windowRegistryChange(WindowRegistryEvent e) {
    // Any other event id is ignored.
    if(e.getID() == WindowRegistryEvent.ADD) addWindow(e.getWindow());
    else if(e.getID() == WindowRegistryEvent.DELETE) removeWindow(e.getWindow());
    else if(e.getID() == WindowRegistryEvent.RETITLE) retitleWindow(e.getWindow());
  }
  

}
