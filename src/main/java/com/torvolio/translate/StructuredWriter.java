/*
 * Receives a component's properties one value at a time from the converters' write methods, and
 * each call names the object the value belongs to. The type converters call a setter only when its
 * has...Set flag is true. The container converter calls writeChild only after the child's own
 * values are written, so an implementation sees a child's properties before its link to the
 * parent.
 */
package com.torvolio.translate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;

public interface StructuredWriter {
	void write(Translatable t);
	void writeObject(Translatable t);
	void writeChild(Translatable parent, Translatable child);
	void writeOrChild(TranslatableOrContainer e, TranslatableOrComponent c);
	void writeLayout(TranslatableLayout lt);
	void writeDimensions(Translatable t, Dimension d);
	void writeMargins(Translatable t, Insets i);
	void writeXY(Translatable t, Point p);
	void writeEnabled(Translatable t, boolean value);
	void writeVisible(Translatable t, boolean value);
	void writeLabelString(Translatable target, String value);
	void writeLabelHorizAlignment(Translatable t, int align);
	void writeLabelVertAlignment(Translatable t, int align);
	void writeTextNumColumns(Translatable t, int value);
	void writeTextNumRows(Translatable t, int value);
	void writeTextEditable(Translatable t, boolean value);
	void writeChoiceItems(Translatable t, String[] values);
	void writeBackgroundColor(Translatable t, Color value);
	void writeForegroundColor(Translatable t, Color value);
	void writeFont(Translatable target, Font value);
}
