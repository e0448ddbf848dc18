/*
 * EditorType subclass that adds only a fixed serialVersionUID and no behaviour of its own.
 */
package com.torvolio.jd;

import com.torvolio.granule.EditorType;

public class AWTGranuleEditorType extends EditorType {
static final long serialVersionUID = -1452412125977496803L;
}
