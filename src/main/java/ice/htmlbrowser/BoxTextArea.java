/*
 * Form field backed by an AWT TextArea. Text added while building becomes the default value that
 * reset restores, and getValue returns whatever is typed now.
 */
package ice.htmlbrowser;

import java.awt.Dimension;
import java.awt.TextArea;

class BoxTextArea extends Box implements FormEntry
{
	protected FormInfo form;
	protected TextArea textArea;
	private   String defaultValue = "";
	private   String name;

	BoxTextArea(DocContainer doc_container, FormInfo form, String name, int rows, int cols)
	{
		super(doc_container);

		this.form = form;
		this.name = name;

		// A zero or negative row count becomes 1, and a zero or negative column count becomes 20.
		if (rows < 1)
			rows = 1;

		if (cols < 1)
			cols = 20;

		textArea = new TextArea(rows, cols);

		doc.setAWTComponent(this, textArea);
	}

	void addText(String text)
	{
		defaultValue = defaultValue + text;

		textArea.append(text);
	}

	/**
	 * The box is sized to the component's preferred size, and the component is given the same
	 * size.
	 */
	void layout(int max_width, boolean newLine)
	{
		Dimension dim = textArea.getPreferredSize();

		resize(dim.width, dim.height);
		textArea.setSize(dim.width, dim.height);
	}

	int getBaseLine()
	{
		return height - 4;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return textArea.getText();
	}

	public void reset()
	{
		textArea.setText(defaultValue);
	}
}
