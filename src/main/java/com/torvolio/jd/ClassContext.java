/*
 * Class-document context. Name and package reads and writes go to the main ClassInfo of the
 * document's VisajClassData. Selection, root-component, palette and class-info display calls go to
 * the ClassEditorFrame. Every method casts the document or window to its concrete type, so those
 * types are required.
 */
package com.torvolio.jd;

import com.torvolio.app.DocumentContext;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.translate.TranslatableComponent;

public class ClassContext extends DocumentContext {

public ClassContext(ClassEditorFrame ceditor) {
	super(ceditor);
}

public ClassContext(VisajClassDocument document) {
	super(document);
}

VisajClassData getClassData() {
	VisajClassDocument document = (VisajClassDocument)getDocument();
	return document.getVisajClassData();
}

ClassInfo getMainClass() {
	VisajClassData cd = getClassData();
	return cd.getMainClass();
}

public String getClassName() {
	ClassInfo mainClass = getMainClass();
	return mainClass.getName();
}

public void setClassName(String name) {
	ClassInfo mainClass = getMainClass();
	mainClass.setName(name);
}

public String getPackageName() {
	ClassInfo mainClass = getMainClass();
	return mainClass.getPackageName();
}

public void setPackageName(String name) {
	ClassInfo mainClass = getMainClass();
	mainClass.setPackageName(name);
}

public boolean isClass() {
	return true;
}

public SelectionContext getCurrentSelection() {
	ClassEditorFrame cfe = (ClassEditorFrame)getFrame();
	return cfe.getCurrentSelection();
}

public void addNewRootComponent(TranslatableComponent component) {
	ClassEditorFrame cfe = (ClassEditorFrame)getFrame();
	cfe.addNewRootComponent(component);
}

public SelectionContext getRootComponents() {
	ClassEditorFrame cfe = (ClassEditorFrame)getFrame();	
	return cfe.getRootComponents();
}

/**
 * The palette is set on the document before updateView, so the frame redraws with the new palette.
 */
public void loadPalette(String palette) {
	VisajClassDocument vcd = (VisajClassDocument)getDocument();
	ClassEditorFrame cef = (ClassEditorFrame)getDocumentWindow();
	vcd.setPalette(palette);
	cef.updateView(vcd);
}

/**
 * Passes the show flag to the frame's ClassEditor.
 */
public void showClassInfo(boolean show) {
	ClassEditorFrame cef = (ClassEditorFrame)getDocumentWindow();
	ClassEditor ce = cef.getClassEditor();
	ce.showClassInfo(show);
}

}
