package com.torvolio.mwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A form layout manager. Components are attached to the edges of the form,
 * to fractions of the form or to each other, and the attachments are
 * resolved over a graph of nodes.
 * @see FormLayoutGraphNode
 * @see FormLayoutConstraints
 */
public class FormLayoutManager extends MarginLayoutManager implements FormConstants
{
  static final long serialVersionUID = -5929089458395996632L;

protected FormLayoutGraphNode formTop, formBottom, formLeft, formRight;
{
  formTop = new FormLayoutGraphNode();
  formBottom = new FormLayoutGraphNode();
  formLeft = new FormLayoutGraphNode();
  formRight = new FormLayoutGraphNode();
  // Every node shares the same four form-edge nodes, so attachments to the form resolve to one
  // common set of edges.
  formTop.setFormNodes(formTop, formBottom, formLeft, formRight);
  formBottom.setFormNodes(formTop, formBottom, formLeft, formRight);
  formLeft.setFormNodes(formTop, formBottom, formLeft, formRight);
  formRight.setFormNodes(formTop, formBottom, formLeft, formRight);
}
/**
 * With the default base of 100, fraction positions read as percentages of the form.
 */
private int fractionBase = 100;
private Hashtable constraints = new Hashtable();

/**
 * Create a new FormLayoutManager with default settings.
 */
public FormLayoutManager() {
}

/**
 * Set the fraction base.
 * @param fb the new fraction base.
 */
public void setFractionBase(int fb) {
  fractionBase = fb;
}

/**
 * Return the fraction base. Fraction positions are given relative to this base.
 * @return the fractionBase.
 */
public int getFractionBase() {
  return fractionBase;
}

/**
 * Set constraints on a component.
 * @param c the component to lay out.
 * @param fsc the constraints to impose.
 */
public void constrain(Component c, FormLayoutConstraints fsc) {
  // A null is replaced with default constraints so later lookups for this component always find an
  // object.
  if (fsc == null) {
    fsc = new FormLayoutConstraints();
  }
  constraints.put(c, fsc);
}

/**
 * Implements LayoutManager.
 */
public void layoutContainer(Container container) {
  Dimension dim = container.getSize();
  Insets in = container.getInsets();
  
  // The usable area leaves out both margins and the insets. For example, width 200, margin 5 and
  // insets 2+2 give 200 - (10 + 4) = 186.
  dim.width -= ((2*marginWidth) + in.left + in.right);
  dim.height -= ((2*marginHeight) + in.top + in.bottom);
  // When the container is too small for its margins and insets, components keep their current
  // bounds.
  if (dim.width < 0 || dim.height < 0) {
    return;
  }

  Component[] c = container.getComponents();
  // The order matters: build the graph against the usable size, resolve all nodes, then move
  // components offset by the margins.
  Vector v = initialiseGraph(c, dim);
  placeGraphNodes(v);
  positionComponents(v);
}

protected void placeGraphNodes(Vector v) {
  for (Enumeration e = v.elements(); e.hasMoreElements();) {
    ((FormLayoutGraphNode)e.nextElement()).place(true);
  }
}

protected void positionComponents(Vector v) {
  for (Enumeration e = v.elements(); e.hasMoreElements();) {
    ((FormLayoutGraphNode)e.nextElement()).placeComponent(marginWidth, marginHeight);
  }
}

/**
 * Implements LayoutManager. The minimum size is taken as twice the margin width
 * plus the insets.
 */
public Dimension minimumLayoutSize(Container c) {
  Insets ins = c.getInsets();
  return new Dimension(2*marginWidth + ins.left + ins.right,
                       2*marginHeight + ins.top + ins.bottom);
}

/**
 * Implements LayoutManager. The preferred size is guessed repeatedly until
 * two successive guesses agree.
 */
public Dimension preferredLayoutSize(Container c) {
  Vector v = initialiseGraph(c.getComponents(), c.getSize());
  Dimension lastShot = new Dimension(-1, -1);

  // Form edges are set to -1, the unplaced marker, so the guesses are not bound to the container's
  // current size.
  setFormNodes(lastShot);
  Dimension guess = guessPreferredSize(v);
  Dimension lastGuess = guessPreferredSize(v);
  
  // Guesses repeat until two in a row match, so the size is taken from a stable placement.
  while (lastGuess.width != guess.width || lastGuess.height != guess.height) {
    guess = lastGuess;
    //now try improving
    lastGuess = guessPreferredSize(v);
  }
  
  Insets ins = c.getInsets();
  
  return new Dimension(lastGuess.width + ins.left + ins.right + 2*marginWidth,
                       lastGuess.height + ins.top + ins.bottom + 2*marginHeight);
}

protected Dimension guessPreferredSize(Vector v) {  //vector of form nodes
  for (Enumeration e = v.elements(); e.hasMoreElements();) {
    ((FormLayoutGraphNode)e.nextElement()).place(true, true);
  }
  
  Enumeration et = v.elements();
  int minLeft = 0, minTop = 0, maxRight = 0, maxBottom = 0;
  int i = 0;
  
  // -1 marks an edge that has not been placed
  while (et.hasMoreElements() && i < 10000) {
    FormLayoutGraphNode current = (FormLayoutGraphNode)et.nextElement();
    int nodeTop = current.getTop(), nodeBottom = current.getBottom(),
      nodeLeft = current.getLeft(), nodeRight = current.getRight();

    if (nodeTop != -1) {
      minTop = Math.min(nodeTop, minTop);
    }
    if (nodeBottom != -1) {
      maxBottom = Math.max(nodeBottom, maxBottom);
    }
    if (nodeLeft != -1) {
      minLeft = Math.min(nodeLeft, minLeft);
    }
    if (nodeRight != -1) {
      maxRight = Math.max(nodeRight, maxRight);
    }
  }
  
  // The form is anchored at the origin and spans the extent reached by the nodes. For example,
  // minLeft -10 and maxRight 90 give a width of 100.
  formTop.setTop(0);
  formLeft.setLeft(0);
  
  // This fallback gives a fixed 100 x 100 form.
  if (i == 10000) {
    System.err.println("Bailed out after 10000 iterations");
    formRight.setRight(100);
    formBottom.setBottom(100);
  } else {
    formRight.setRight(maxRight - minLeft);
    formBottom.setBottom(maxBottom - minTop);
  }
  
  return new Dimension(formRight.getRight(), formBottom.getBottom());
}

/**
 * Initialise the graph.
 */
protected Vector initialiseGraph(Component[] c, Dimension size) {
  Hashtable nodes = new Hashtable();
  FormLayoutConstraints fl;
  
  setFormNodes(size);

  try {
    // Scanning stops at the first null entry in the array.
    for (int i= 0; i < c.length && c[i] != null; i++) {
      fl = (FormLayoutConstraints)constraints.get(c[i]);
      if (fl == null) {
        fl = new FormLayoutConstraints();
        constrain(c[i], fl);
      }
      convertSelfAttachments(c[i].getBounds(), fl, size);
      // The shared nodes table goes to every node constructor, so a node for this component may
      // already exist. In that case only its constraints are reset.
      if (nodes.containsKey(c[i])) {
        ((FormLayoutWidgetGNode)nodes.get(c[i])).setConstraints(fl, constraints, nodes);
      } else {
        new FormLayoutWidgetGNode(this, c[i], fl, constraints, nodes);
      }
    }
  } catch (FormCircularAttachmentException e) {
    // A circular attachment abandons the remaining components, and the nodes built so far are
    // still returned.
    System.err.println("Circular attachment in form...");
  }
  
  Enumeration et = nodes.elements();
  Vector v = new Vector();
  
  while (et.hasMoreElements()) {
    v.addElement(et.nextElement());
  }
  
  return v;
}

/**
 * Top and left are always 0, so bottom and right equal the height and width.
 */
protected void setFormNodes(Dimension parentDimension) {
  formTop.setTop(0);
  formLeft.setLeft(0);
  formBottom.setBottom(parentDimension.height);
  formRight.setRight(parentDimension.width);
}

/**
 * Turns self attachments (kAttachSelf) into fraction attachments (kAttachPosition) taken from the
 * component's current bounds.
 */
protected void convertSelfAttachments(Rectangle r, FormLayoutConstraints fl, Dimension parentDimension) {
  int nearestPoint2;

  if (fl.bottomAttachment == kAttachSelf && parentDimension.height > 0) {
    // Integer division truncates. For example, y 30, height 20, parent height 200 and base 100
    // give (30+20)*100/200 = 25.
    nearestPoint2 = (r.y + r.height) * fractionBase / parentDimension.height;
    fl.bottomAttachment = kAttachPosition;
    fl.bottomPosition = nearestPoint2;
  }
  
  if (fl.topAttachment == kAttachSelf && parentDimension.height > 0) {
    nearestPoint2 = r.y * fractionBase / parentDimension.height;
    fl.topAttachment = kAttachPosition;
    fl.topPosition = nearestPoint2;
  }

  if (fl.leftAttachment == kAttachSelf && parentDimension.width > 0) {
    nearestPoint2 = r.x * fractionBase / parentDimension.width;
    fl.leftAttachment = kAttachPosition;
    fl.leftPosition = nearestPoint2;
  }

  if (fl.rightAttachment == kAttachSelf && parentDimension.width > 0) {
    nearestPoint2 = (r.x + r.width) * fractionBase / parentDimension.width;
    fl.rightAttachment = kAttachPosition;
    fl.rightPosition = nearestPoint2;
  }
}

/**
 * Only stored constraints are dropped here.
 */
public void removeLayoutComponent(Component c) {
  if (c != null) {
    constraints.remove(c);
  }
}

/**
 * Constraints are registered only through constrain, so the string form of add does nothing.
 */
public void addLayoutComponent(String s, Component c) {}

} //FormLayoutManager
