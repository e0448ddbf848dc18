/*
 * Button whose label follows its state: each paint and each measure first sets both up and down
 * labels to labels[getState()].
 */
package com.torvolio.diamonds;

import java.awt.Graphics;

public class StateButton extends SuperButton {

  static final long serialVersionUID = 3845539239297868038L;
  protected Object[] labels;

  public StateButton(Object[] labels) {
    super(labels[0], labels.length);
    this.labels = labels;
  }
  
  public void paint(Graphics g) {
    upLabel = downLabel = labels[getState()];
    super.paint(g);
  }
  
  protected void measure() {
    upLabel = downLabel = labels[getState()];
    super.measure();
  }

}
