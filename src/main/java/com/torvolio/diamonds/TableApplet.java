/*
 * An applet that reads the rowHeadings, colHeadings and data parameters as comma-separated lists.
 * It loads them into a SimpleTable model and shows that model in a Table with both heading kinds
 * turned on, filling the applet's centre.
 */
package com.torvolio.diamonds;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.util.StringTokenizer;

public class TableApplet extends Applet {

	static final long serialVersionUID = 1043937290778372621L;
	public SimpleTable model;
	public Table table;

	public void init() {
		initTable(parseStrings(getParameter("rowHeadings")),
				  parseStrings(getParameter("colHeadings")),
				  parseStrings(getParameter("data")));
	}
	
	public void initTable(Object[] r, Object[] c, Object[] d) {
		table = new Table();
		setLayout(new BorderLayout());
		table.setModel(model = new SimpleTable());
		model.setData(d);
		model.setRowHeadings(r);
		model.setColHeadings(c);
		table.setRowHeadings(true);
		table.setColHeadings(true);
		table.setFormatter(new Formatter());
		add("Center",table);
	}
	
	/**
	 * StringTokenizer drops empty tokens, so "a,,b" gives two strings rather than three.
	 */
	public String[] parseStrings(String s) {
		StringTokenizer st = new StringTokenizer(s,",");
		String[] a = new String[st.countTokens()];
		int i = 0;

		while (st.hasMoreTokens()) a[i++] = st.nextToken();
		return a;
	}
}
