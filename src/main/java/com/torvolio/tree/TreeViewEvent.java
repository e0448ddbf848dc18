package com.torvolio.tree;

import java.util.EventObject;
import java.util.Vector;

public class TreeViewEvent extends EventObject {
	static final long serialVersionUID = 5223691543072482750L;

	/**
	 * After this event a call to the forest's draw() method will set up any
	 * drag-drop hotspots and pick up the drophandlers.
	 * 
	 * This type of event will be generated between the relayout drawing during
	 * the mouseReleased() and the final draw(). Clients can rely on this event
	 * if they want to listen for any changes in tree node positions (reparents
	 * and relayouts) and map them to the drag-drop layer that is drawn last
	 * after these events.
	 */
	public final static int POSITIONS_CHANGED = 0;
	/** When a node is folded or unfolded */
	public final static int FOLDING = 1;
	private int eventType;
	private Vector nodes;

	/**
	 * Create event
	 * 
	 * @param source
	 *            usually the forest
	 * @param eventType
	 *            one of the event type constants defined in this class
	 * @param nodes
	 *            a vector of all the nodes relevant to the event. If the
	 *            POSITIONS_CHANGED event this vector will be non-null
	 */
	public TreeViewEvent(Object source, int eventType, Vector nodes) {
		// Nodes may be null for events other than POSITIONS_CHANGED, so listeners must check
		// before use.
		super(source);
		this.eventType = eventType;
		this.nodes = nodes;
	}

	public int getEventType() {
		return eventType;
	}

	/**
	 * Get the nodes relevant to the event Only the POSITIONS_CHANGED event
	 * guarantees that this is non null.
	 */
	public Vector getNodes() {
		return nodes;
	}
}
