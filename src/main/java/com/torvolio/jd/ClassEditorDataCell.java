/*
 * Holds a ClassEditor reference for a data cell; the no-argument constructor leaves it null.
 */
package com.torvolio.jd;

public class ClassEditorDataCell
{
	public ClassEditorDataCell() {
		} 
		ClassEditor classeditor;
		public ClassEditorDataCell(ClassEditor c) {
			classeditor = c;
		}
		public ClassEditor getClassEditor() {
			return classeditor;
		}
		
		public String toString() {
		return "hoodoo"; 
	}
}
