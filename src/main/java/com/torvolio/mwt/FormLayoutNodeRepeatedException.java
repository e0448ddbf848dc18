/*
 * A FormCircularAttachmentException subtype carrying the attached nodes, so the layout manager's
 * circular-attachment catch also handles it.
 */
package com.torvolio.mwt;

import java.util.Vector;

class FormLayoutNodeRepeatedException extends FormCircularAttachmentException
{
  static final long serialVersionUID = 4155582644443473682L;
  
  FormLayoutNodeRepeatedException(Vector attachedNodes) {
    super(attachedNodes);
  }
}
