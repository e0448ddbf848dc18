package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.translate.TranslatableBorderLayout;
import com.torvolio.translate.TranslatableBoxLayout;
import com.torvolio.translate.TranslatableCardLayout;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;
import com.torvolio.translate.TranslatableFlowLayout;
import com.torvolio.translate.TranslatableGridBagLayout;
import com.torvolio.translate.TranslatableGridLayout;
import com.torvolio.translate.TranslatableNullLayout;
import com.torvolio.translate.TranslatableOrContainer;
import com.torvolio.translate.TranslatableSuperGridLayout;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.NotActiveException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Elf (see com.torvolio.elf package) to wrap classes which inherit from java.awt.Container.
 * These are objects which can have other components added to them as children. These may be,
 * for example, frames, dialogs, panels, etc. 
 * @see com.torvolio.elf
 */
public class ContainerElf extends ComponentElf implements ContainerInterface, 
	TranslatableContainer, TranslatableFlowLayout, TranslatableBorderLayout,
	TranslatableGridLayout, TranslatableGridBagLayout,
	TranslatableCardLayout, TranslatableNullLayout, TranslatableSuperGridLayout,
	TranslatableBoxLayout, TranslatableOrContainer
{

	/**
	 * Version unique id.
	 */
	static final long serialVersionUID = -769730593063184863L;

	/**
	 * Property name constant.
	 */
	static final String LAYOUT = "layout";

	/**
	 * If this ContainerElf wraps a container with a LayoutManager then this
	 * ObjectElf wraps that layout manager and its properties.
	 * Value is null if no LayoutElf for this object has been created yet.
	 */
	private com.torvolio.elf.java.lang.ObjectElf layoutElf;

	/**
	 * Throws a CantAddChildException if the child can't be added to the object.
	 */
	public void canAddChild(UIComponentInterface child) throws CantAddChildException {
		if (!child.isInstanceOf(PopupMenuElf.class) &&
			!child.isInstanceOf(ComponentElf.class) )
			throw new CantAddChildException( localise("ContainerElfChildComponentOrPopup") );

		if (child.isInstanceOf(WindowElf.class) )
			throw new CantAddChildException( localise("ContainerElfChildNotWindow") );

		child.canAddTo(this);
	}

	/**
	 * Writes the property datum, recreating the layout elf if the property is the layout.
	 */
	public void writePropertyDatum(com.torvolio.elf.java.lang.PropertyInfo propInfo, com.torvolio.elf.java.lang.PropertyDatum datum) 
		throws com.torvolio.elf.java.lang.DuplicateVarNameWarningException, java.lang.reflect.InvocationTargetException, com.torvolio.elf.java.lang.CantSerializeException
	{
		writePropertyDatum(propInfo, datum, false);
	}

	/**
	 * For a ContainerElf, the property named "layout" is a special property.
	 * Hence we override this method to check if it's a layout property.
	 * @param elfAlreadySet (true) iff the layout elf is already set up and must
	 * not be recreated from the new property value.
	 */
	protected void writePropertyDatum(com.torvolio.elf.java.lang.PropertyInfo propInfo, com.torvolio.elf.java.lang.PropertyDatum datum, boolean elfAlreadySet) 
		throws com.torvolio.elf.java.lang.DuplicateVarNameWarningException, InvocationTargetException, com.torvolio.elf.java.lang.CantSerializeException
	{
		if (propInfo.getName().equals(LAYOUT))
		{
			super.writePropertyDatum(propInfo, datum);

			// A null datum means the property was cleared, so the layout is taken from the
			// container itself; getLayoutManager may swap in a fresh FlowLayout here.
			Object layout = (datum == null ? getLayoutManager() : datum.getPropertyValue());
			// With no runtime value there is no layout to wrap, so the old layout elf and the
			// children's constraints are kept as they are.
			if (layout == com.torvolio.elf.java.lang.PropertyDatum.NO_RUNTIME_VALUE)
				return;

			//
			// Cache the new layout object as a LayoutManagerElf.
			//
			if (!elfAlreadySet)
			{
				createLayoutElf((LayoutManager)layout);
			}

			//
			// The constraints for each contained UI component may no longer be valid so null them.
			//
			Enumeration children = getChildren().elements();
			while (children.hasMoreElements())
			{
				AWTComponentElf child = (AWTComponentElf)children.nextElement();
				if (child instanceof ComponentElf)
				{
					((ComponentElf)child).setLayoutConstraints(null);
				}
			}

			// An unrealised container has no live AWT peer, so the properties are stored and
			// nothing is rebuilt.
			if (!isRealised())
				return;

			try
			{
				// The parent is re-realised when there is one, since changing this container's
				// layout can change the size this container reports to its parent. Failures are
				// printed and not rethrown, so the property write itself still counts as done.
				Object parent = getParent();
				if (parent == null)
				{
				  reRealise(); // if there is no parent, then just re-realise this
				}
				else 
					((AWTComponentElf)parent).reRealise(); // else re-realise its parent
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
			super.writePropertyDatum(propInfo, datum);
	}

	/**
	 * Called automatically to deserialize.
	 * Here we rebuild the layout property datum from the layoutElf.
	 */
	private void readObject( ObjectInputStream in )
		throws IOException, ClassNotFoundException, NotActiveException
	{
		in.defaultReadObject();

		com.torvolio.elf.java.lang.PropertyData propData = findPropertyData(LAYOUT);
		if (propData == null)
			return;
		if (!propData.isSet())
			return;

		com.torvolio.elf.java.lang.PropertyDatum datum = propData.getDatum( );
		// Only a missing datum or a plain value is rebuilt; any other datum kind is left as it was
		// read.
		if (datum == null || datum instanceof com.torvolio.elf.java.lang.SimplePropertyDatum)
		{
			// getLayoutElf is not used here, because it would build a new elf from the live
			// container while the stream is still being read.
			com.torvolio.elf.java.lang.ObjectElf layoutElf = getRawLayoutElf(); // we want the possibly null layout, don't create one if don't have one!
			LayoutManager layoutObj = null;
			try { layoutObj = (layoutElf == null ? null : (LayoutManager)layoutElf.getObject()); }
			catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { }
			// A null layoutObj with no elf stores null, which means the container's default layout
			// manager. An elf whose object can't be created falls back to that default.
			if (layoutElf == null || layoutObj != null)
			{
				// Either no layout elf (default layout manager) or a usable layout
				// manager: create a datum holding it as the LayoutManager property value.
				datum = new com.torvolio.elf.java.lang.SimplePropertyDatum((Serializable)layoutObj);
				propData.setDatum( datum );
			}
			else // couldn't create this LayoutManager, so fall back to the default one
			{
				propData.setDatum( null );
				setLayoutElf(null);
				System.out.println("Error: unable to create the layout manager for "+getVarName());
				System.out.println("Using default layout manager instead.");
			}
		}
	}

	/**
	 * Make the layout manager explicit, i.e. change its property datum so
	 * that the layout manager itself is explicitly set, rather than a null.
	 */
	public void makeLayoutManagerExplicit()
	{
		com.torvolio.elf.java.lang.PropertyData[] props = getProperties();
		for (int i=0; i<props.length; i++)
		{
			if (props[i].getName().equals(LAYOUT))
			{
				// This stores the container's current layout object itself, without the FlowLayout
				// swap that getLayoutManager does. It returns after the first property named
				// "layout".
				props[i].setDatum( new com.torvolio.elf.java.lang.SimplePropertyDatum( (Serializable)getRawLayoutManager( ) ) );
				return;
			}
		}
	}

	/**
	 * Initialises the object properties, including those of the layout elf.
	 */
	public void initialiseObjectProperties()
	{
		super.initialiseObjectProperties();

		if (layoutElf == null)
			return;

		try {
		// The elf is re-pointed at the live layout because a fresh FlowLayout may have replaced
		// the one the elf wrapped.
		layoutElf.setObject( getLayoutManager( ) );
		} catch (com.torvolio.elf.java.lang.CantSerializeException e) {e.printStackTrace();}
		layoutElf.initialiseObjectProperties();
	}

	/**
	 * Create the layout ObjectElf for the LayoutManager.
	 */
	protected com.torvolio.elf.java.lang.ObjectElf createLayoutElf(LayoutManager layout)
	{
		try
		{
			if (layout == null)
				layoutElf = null;
			else
			{
				// A null result from any failure below leaves layoutElf unchanged only in the
				// catch branch. If a CantSerializeException is thrown after newElf, layoutElf
				// still holds the new elf, but without its object set.
				layoutElf = com.torvolio.elf.java.lang.ObjectElf.newElf(layout.getClass( ).getName( ), getElfContext());
				// Variable names are allocated before setObject, in the same order as
				// setLayoutElf.
				if (layoutElf instanceof LayoutManagerElf)
					((LayoutManagerElf)layoutElf).setParent(this);
				layoutElf.allocateVariableNames( );
				try {
				layoutElf.setObject( layout );
				} catch (com.torvolio.elf.java.lang.CantSerializeException e) {e.printStackTrace();}
			}
		}
		catch (com.torvolio.elf.java.lang.ElfException e)
		{
			e.printStackTrace();
			return null;
		}

		return layoutElf;
	}

	/**
	 * @return the LayoutManager directly from the Container, or null if the
	 * Container has none or its object can't be created.
	 */
	LayoutManager getRawLayoutManager()
	{
		try {
		// This is the container's own layout, with no FlowLayout replacement, so it is what
		// makeLayoutManagerExplicit records.
		return ((Container)getObject()).getLayout();
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) {e.printStackTrace(); return null;}
	}

	/**
	 * @return the current runtime LayoutManager for this ContainerElf.
	 * NB: if the layout property isn't set and the LayoutManager is exactly a
	 * java.awt.FlowLayout, it gets replaced by a fresh FlowLayout.
	 */
	protected LayoutManager getLayoutManager()
	{
		try
		{
			Container container = (Container)getObject();
			LayoutManager layout = container.getLayout();
			// The swap only happens for exactly java.awt.FlowLayout (a subclass keeps its
			// instance) and only while the layout property is unset. Every plain FlowLayout
			// default is then its own fresh object, and repeated calls keep replacing it.
			if (layout != null && layout.getClass( ) == FlowLayout.class &&
				!isPropSet(LAYOUT))
			{
				layout = new java.awt.FlowLayout();
				container.setLayout( layout );
			}
			return layout;
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
		return null;
	}

	/**
	 * @return the ObjectElf wrapper for the current LayoutManager for this container.
	 * If this ObjectElf doesn't exist yet then one is created.
	 * @see #setLayoutElf
	 */
	public com.torvolio.elf.java.lang.ObjectElf getLayoutElf()
	{
		if (layoutElf != null)
			return layoutElf;

		// The wrapper is created lazily and cached in layoutElf; a null layout leaves it null, so
		// the next call tries again.
		return createLayoutElf( getLayoutManager() );
	}

	/**
	 * @see #getLayoutElf()
	 */
	public void setLayoutElf(com.torvolio.elf.java.lang.ObjectElf newLayoutElf) 
	{
		layoutElf = newLayoutElf;
		if (layoutElf == null)
			return;

		// The context must be set before names are allocated, so that the names are unique within
		// this container's context.
		layoutElf.setElfContext( getElfContext() );
		layoutElf.allocateVariableNames( );

		if (layoutElf instanceof LayoutManagerElf)
			((LayoutManagerElf)layoutElf).setParent(this);

		try
		{
			//
			//  find the layout propertyInfo, catch any exception and just return
			//
			com.torvolio.elf.java.lang.PropertyInfo newLayout = getPropInfo( LAYOUT );
			if ( newLayout == null)
			{
				System.err.println("Unexpected error: "+getShortClassName()+" does not have a layout property.");
				return;
			}

			// true stops the cached elf just installed from being replaced. The children's
			// constraints are still cleared and the container is re-realised.
			writePropertyDatum( newLayout, new com.torvolio.elf.java.lang.SimplePropertyDatum( (Serializable)layoutElf.getObject() ), true);
		}

		catch ( Exception e)
		{
			e.printStackTrace( );
		}
	}

	/**
	 * @return the ObjectElf wrapper for the current LayoutManager for this container.
	 * If this ObjectElf doesn't exist yet then null is returned.
	 * @see #setLayoutElf
	 */
	protected com.torvolio.elf.java.lang.ObjectElf getRawLayoutElf()
	{
		return layoutElf;
	}

	/**
	 * @return true, containers may always be selected automatically.
	 */
	public boolean isAutoSelectable()
	{
		return true;
	}

	/**
	 * Sets the context of this elf and of its layout elf.
	 */
	public void setElfContext( com.torvolio.elf.java.lang.ElfContext context)
	{
		// The layout elf gets the context first, so its names share the container's context.
		if (layoutElf != null)
			layoutElf.setElfContext( context );

		super.setElfContext( context );
	}

	/**
	 * Allocates the variable names of this elf and of its layout elf.
	 */
	public void allocateVariableNames()
	{
		if (layoutElf != null)
			layoutElf.allocateVariableNames( );

		super.allocateVariableNames();
	}

	/**
	 * Deallocates the variable names of this elf and of its layout elf.
	 */
	public void deallocateVariableNames()
	{
		if (layoutElf != null)
			layoutElf.deallocateVariableNames();

		super.deallocateVariableNames();
	}

	/**
	 * @see com.torvolio.elf.java.awt.ComponentElf
	 */
	public void generateAddChildren(StringWriter writer, BufferedWriter out, int indentation)
	{
		super.generateAddChildren( writer, out, indentation );

		// multiline opens one Java block around all constraint-using add calls. Inside it,
		// strConstraint and grid are each declared once and then reused for every child.
		boolean multiline = false;
		boolean firstString = true;
		boolean firstGrid = true;

		// This starts at the default constraints, so for the first GridBag child only the fields
		// that differ from a new GridBagConstraints are written.
		GridBagConstraints prevGrid = new GridBagConstraints();

		Vector children = getChildren();
		try
		{
			if (children == null ||  children.isEmpty())
				return;

			Enumeration childs = children.elements( );
			while (childs.hasMoreElements( ))
			{
				AWTComponentElf child = (AWTComponentElf)childs.nextElement( );
				if (child.useAddMethod())
				{

					// A non-null constraint other than a String or a GridBagConstraints is emitted
					// as "null" in the add call.
					Serializable obj = ((ComponentElf)child).getLayoutConstraints();
					String constraint;

					if (obj instanceof String)
					{

						if (multiline == false)
						{
							multiline = true;
							TemplateExpander.indent( writer, indentation);
							writer.write("{");
							out.newLine( );
							out.flush( );
							indentation++;
						}

						if (firstString)
						{
							TemplateExpander.indent( writer, indentation);
							writer.write("String strConstraint;");
							out.newLine( );
							out.flush( );
							firstString = false;
						}
						constraint = "strConstraint";
						TemplateExpander.indent( writer, indentation);
						// The string is inserted without escaping, so the constraint text must not
						// hold quotes or backslashes.
						writer.write("strConstraint = \"" + obj + "\";");
						out.newLine( );
						out.flush( );
					}
					else
						if (obj instanceof GridBagConstraints)
					{
						if (multiline == false)
						{
							multiline = true;
							TemplateExpander.indent( writer, indentation);
							writer.write("{");
							out.newLine( );
							out.flush( );
							indentation++;
						}

						if (firstGrid)
						{
							TemplateExpander.indent( writer, indentation);
							writer.write("GridBagConstraints grid = new GridBagConstraints();");
							out.newLine( );
							out.flush( );
							firstGrid = false;
						}
						constraint = "grid";
						writeConstraintParams( constraint, (GridBagConstraints)obj, prevGrid, writer, out, indentation);
						// The generated code reuses one grid object, so each child writes only
						// what differs from the previous child and inherits the rest. Example: if
						// two children differ only in gridx (0 then 1), the second emits just
						// grid.gridx = 1.
						prevGrid = (GridBagConstraints)obj;
					}
					else
						constraint = "null";

						TemplateExpander.indent(writer, indentation);
						writer.write( getVarName( ) );
						writer.write( generateAddMethod( ) );
						writer.write( "(" );
						writer.write( child.getVarName( ));
						// -1 as the index appends the child at the end, which keeps the children
						// in their vector order.
						writer.write( ", " + constraint + ", -1" );
						writer.write( ");" );
						out.newLine( );
						out.flush( );
				}
			}

			// This closes the block opened for the first constrained child, restoring the outer
			// indentation.
			if (multiline)
			{
				indentation--;
				TemplateExpander.indent( writer, indentation);
				writer.write("}");
				out.newLine( );
				out.flush( );
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace( );
		}
	}

	/**
	 * @return true, every child should be added.
	 */   
	protected boolean shouldBeAdded(AWTComponentElf child)
	{
		return true;
	}

	/**
	 * Generate the key part of the add method, i.e. window.add(...).
	 */
	protected String generateAddMethod()
	{
		return ".add";
	}


	/*
	 * Write one of the calls for the properties in the GridBagConstraints object
	 */

	private void writeConstraintParams(String constraint, GridBagConstraints grid, GridBagConstraints oldgrid, 
					   StringWriter writer, BufferedWriter out, int indentation)
	{
		try
		{

			if (grid.anchor != oldgrid.anchor)
			{
				TemplateExpander.indent(writer, indentation);
				writer.write(constraint + ".anchor = " + getAnchorStr(grid.anchor) + ";");
				out.newLine( );
				out.flush( );
			}

			if (grid.fill != oldgrid.fill)
			{
				TemplateExpander.indent(writer, indentation);
				writer.write(constraint + ".fill = " + getFillStr(grid.fill) + ";");
				out.newLine( );
				out.flush( );
			}

			if (grid.gridheight != oldgrid.gridheight)
			{
				TemplateExpander.indent(writer, indentation);
				writer.write(constraint + ".gridheight = " );
				// 0 and -1 are the REMAINDER and RELATIVE values, so they are emitted as the named
				// constants.
				if (grid.gridheight == GridBagConstraints.REMAINDER)
					writer.write("GridBagConstraints.REMAINDER");
				else
					if (grid.gridheight == GridBagConstraints.RELATIVE)
						writer.write("GridBagConstraints.RELATIVE");
					else
						writer.write(Integer.toString(grid.gridheight));
				writer.write( ";");
				out.newLine( );
				out.flush( );
			}

			if (grid.gridwidth != oldgrid.gridwidth)
			{
				TemplateExpander.indent(writer, indentation);
				writer.write(constraint + ".gridwidth = " );
				if (grid.gridwidth == GridBagConstraints.REMAINDER)
					writer.write("GridBagConstraints.REMAINDER");
				else
					if (grid.gridwidth == GridBagConstraints.RELATIVE)
						writer.write("GridBagConstraints.RELATIVE");
					else
						writer.write(Integer.toString(grid.gridwidth));
				writer.write( ";");
				out.newLine( );
				out.flush( );
			}

			if (grid.gridx != oldgrid.gridx)
			{
				TemplateExpander.indent(writer, indentation);
				writer.write(constraint + ".gridx = " );
				if (grid.gridx == GridBagConstraints.RELATIVE)
					writer.write("GridBagConstraints.RELATIVE");
				else
					writer.write(Integer.toString(grid.gridx));
				writer.write( ";");
				out.newLine( );
				out.flush( );
			}

			if (grid.gridy != oldgrid.gridy)
			{
				TemplateExpander.indent(writer, indentation);
				writer.write(constraint + ".gridy = " );
				if (grid.gridy == GridBagConstraints.RELATIVE)
					writer.write("GridBagConstraints.RELATIVE");
				else
					writer.write(Integer.toString(grid.gridy));
				writer.write( ";");
				out.newLine( );
				out.flush( );
			}

			if (!grid.insets.equals(oldgrid.insets))
			{
				TemplateExpander.indent(writer, indentation);
				// The Insets constructor takes top, left, bottom, right, so the fields are written
				// in that order.
				writer.write(constraint + ".insets = new Insets(" + grid.insets.top + "," + grid.insets.left + "," + grid.insets.bottom + "," + grid.insets.right + ");" );
				out.newLine( );
				out.flush( );
			}      

			if (grid.ipadx != oldgrid.ipadx)
			{
				TemplateExpander.indent(writer, indentation);
				// getStr also maps 0 to REMAINDER and -1 to RELATIVE, so a padding of 0 is emitted
				// as GridBagConstraints.REMAINDER, which is the same value.
				writer.write(constraint + ".ipadx = " + getStr(grid.ipadx) + ";");
				out.newLine( );
				out.flush( );
			}

			if (grid.ipady != oldgrid.ipady)
			{
				TemplateExpander.indent(writer, indentation);
				writer.write(constraint + ".ipady = " + getStr(grid.ipady) + ";");
				out.newLine( );
				out.flush( );
			}

			if (grid.weightx != oldgrid.weightx)
			{
				TemplateExpander.indent(writer, indentation);
				writer.write(constraint + ".weightx = " + grid.weightx + ";");
				out.newLine( );
				out.flush( );
			}

			if (grid.weighty != oldgrid.weighty)
			{
				TemplateExpander.indent(writer, indentation);
				writer.write(constraint + ".weighty = " + grid.weighty + ";");
				out.newLine( );
				out.flush( );
			}      

		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}



	private String getAnchorStr(int anchor)
	{
		String value = "";

		switch( anchor)
		{
			case GridBagConstraints.CENTER:
				value = "GridBagConstraints.CENTER";
				break;
			case GridBagConstraints.NORTH:
				value = "GridBagConstraints.NORTH";
				break;
			case GridBagConstraints.NORTHEAST:
				value = "GridBagConstraints.NORTHEAST";
				break;
			case GridBagConstraints.EAST:
				value = "GridBagConstraints.EAST";
				break;
			case GridBagConstraints.SOUTHEAST:
				value = "GridBagConstraints.SOUTHEAST";
				break;
			case GridBagConstraints.SOUTH:
				value = "GridBagConstraints.SOUTH";
				break;
			case GridBagConstraints.SOUTHWEST:
				value = "GridBagConstraints.SOUTHWEST";
				break;
			case GridBagConstraints.WEST:
				value = "GridBagConstraints.WEST";
				break;
			case GridBagConstraints.NORTHWEST:
				value = "GridBagConstraints.NORTHWEST";
				break;
			// Values that match no named constant are written as bare integers, so the generated
			// code still compiles.
			default:
				value = Integer.toString(anchor);
				break;
		}

		return value;
	}

	private String getFillStr(int fill)
	{
		String value = "";

		switch(fill)
		{
			case GridBagConstraints.NONE:
				value = "GridBagConstraints.NONE";
				break;
			case GridBagConstraints.BOTH:
				value = "GridBagConstraints.BOTH";
				break;
			case GridBagConstraints.HORIZONTAL:
				value = "GridBagConstraints.HORIZONTAL";
				break;
			case GridBagConstraints.VERTICAL:
				value = "GridBagConstraints.VERTICAL";
				break;
			default:
				value = Integer.toString(fill);
				break;

		}

		return value;
	}


	private String getStr(int val)
	{
		if (val == 0)
			return "GridBagConstraints.REMAINDER";
		else
			if( val == -1)
				return "GridBagConstraints.RELATIVE";
			else
				return Integer.toString(val);
	}

	/**
	 * Generates the code for one property; a setLayout call also gets the
	 * code creating and configuring its layout manager.
	 * @param componentName The code variable name of this element.
	 */    
	public void generateOnePropertyDefine(StringWriter writer, BufferedWriter out, int indentation, com.torvolio.elf.java.lang.PropertyCode property, String componentName)
	{
		if ( !"setLayout".equals( property.getName())  )
		{
			super.generateOnePropertyDefine(writer, out, indentation, property, componentName);
			return;
		}

		com.torvolio.elf.java.lang.ObjectElf layout = getLayoutElf();
		if (layout == null)
		{
			super.generateOnePropertyDefine(writer, out, indentation, property, componentName);
			return;
		}

		Vector propCodes = layout.getPropertyCodes( );
		if (propCodes == null || propCodes.isEmpty() )
		{
			super.generateOnePropertyDefine(writer, out, indentation, property, componentName);
			return;
		}

		try
		{
			String layoutName = layout.getVarName();
			// A layout elf with no variable name is named after the component, for example
			// "panel1Layout".
			if (layoutName == null || "".equals(layoutName))
				layoutName = componentName + "Layout";

			TemplateExpander.indent(writer, indentation);
			writer.write(layout.getLongClassName() + " ");
			writer.write(layoutName + " = new ");
			writer.write(layout.getShortClassName()+ "( ");
			writer.write(layout.getConstructorParams());
			writer.write(" );");
			out.newLine( );
			out.flush( );

			// The layout's own properties are emitted after it is constructed and before it is set
			// on the component, so the component gets it fully configured.
			layout.generateDefineProperties(writer, out, indentation);

			TemplateExpander.indent(writer, indentation);
			writer.write(componentName+".");
			writer.write(property.getName()+"( ");
			writer.write(layoutName + " );" );
			out.newLine( );
			out.flush( );
		}
		catch (Throwable e)
		{
			e.printStackTrace( );
		}
	}

	/**
	 * @return the import type for the property, or null for java.awt.LayoutManager.
	 */
	public String getPropertyImportType( String type)
	{
		String superOne = super.getPropertyImportType(type);

		// LayoutManager is the declared property type. The concrete layout class is imported
		// through the layout elf's own imports instead.
		if ("java.awt.LayoutManager".equals(superOne))
			return null;

		return superOne;
	}

	/**
	 * Update the specified vector with imports that are required for
	 * constraints that may reside on any children of this container.
	 */
	protected void getConstraintImports(Vector imports)
	{
		Vector children = getChildren();
		if (children == null || children.isEmpty())
			return;

		Enumeration childs = children.elements();
		while (childs.hasMoreElements())
		{
			AWTComponentElf child = (AWTComponentElf)childs.nextElement();
			// Windows are excluded, so they contribute no constraint imports.
			if (child instanceof ComponentElf && !(child instanceof WindowElf))
			{
				Serializable constraints = ((ComponentElf)child).getLayoutConstraints();
				if (constraints != null)
				{
					String typeName = constraints.getClass().getName();
					typeName = getPropertyImportType(typeName);
					if (typeName != null)
						imports.addElement( typeName );
				}
			}
		}
	}

	/**
	 * @return a vector of Strings indicating necessary imports for this
	 * component. Also includes the imports of a set layout manager and
	 * of the children's layout constraints.
	 */
	public Vector getNecessaryImports() 
	{
		Vector vctImports = super.getNecessaryImports();

		com.torvolio.elf.java.lang.ObjectElf layout = getLayoutElf();
		try
		{
			// Layout imports are added only when the layout is set explicitly and is a separate
			// object from this container, because an unset layout is never emitted in code.
			if (layout != null && layout != this && isPropSet(LAYOUT) && layout.getObject() != getObject())
			{
				Vector layoutImports = layout.getNecessaryImports();
				int start = vctImports.size();
				// The vector is grown first and then filled in place, which appends the layout
				// imports after the existing ones.
				vctImports.setSize(start + layoutImports.size());
				Enumeration imports = layoutImports.elements();
				int index = start;
				while( imports.hasMoreElements( ) )
				{
					vctImports.setElementAt(imports.nextElement(), index);
					index++;
				}
			}
		} 
		catch (Exception e) { }

		getConstraintImports( vctImports );

		return vctImports;
	}

	/**
	 * With the specified key this method looks up the locale specific version of a message.
	 * @param key the key for this message.
	 * @see com.torvolio.util.Repository
	 */
	public String localise( String key )
	{
		return Repository.getLocalBundle().getString(key); 
	}

	/**
	 * Packs the window and, if the layout property isn't set, makes the
	 * layout manager explicit.
	 */
	public void updateLayoutProperties()
	{
		packWindow();

		if (!isPropSet(LAYOUT))
			makeLayoutManagerExplicit();
	}

	/**
	 * Locate the Component object of the specified ComponentInterface in this
	 * container and return its position (starting from zero), as returned by
	 * java.awt.Container.getComponents( ). Note that this depends on the actual Java
	 * layout of this ContainerElf, and not on the order of the children in the Elves.
	 * @return the index of the specified child component in this container, or the
	 * number of components if it isn't in this container.
	 * @see java.awt.Container#getComponents
	 */
	public int getIndexOfComponent( ComponentInterface child )
	{
		int index = 0;
		try {
		Component[] components = ((Container)getObject()).getComponents( );
		Component component = (Component)((com.torvolio.elf.java.lang.ObjectElf)child).getObject( );
		// If the component is not found, index ends as components.length. A creation failure
		// returns whatever index had reached.
		for (index=0; index < components.length; index++)
			if (components[index] == component)
				break;
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
		return index;
	}

	/**
	 * @return the index of the component at the specified position of this container
	 * among the children elves. If it can't be found -1 is returned.
	 */
	public int getIndexOfComponentInElves( int indexInUIComponentTree )
	{
		try {
		Component tried = ((Container)getObject( )).getComponent( indexInUIComponentTree );
		Enumeration children = getChildren().elements();
		int index = 0;
		while (children.hasMoreElements())
		{
			// The comparison is by identity, so it matches the exact live component, not an equal
			// one.
			if (tried == (Component)((com.torvolio.elf.java.lang.ObjectElf)children.nextElement()).getObject( ))
				return index;
		index++;
		}
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
		return -1;
	}

	/**
	 * @return an enumeration of all the children components for this container which we
	 * should display on the TranslatorRealiser. For card layout containers, the enumeration
	 * reads the children vector live; otherwise null is returned if there are no children.
	 * @see com.torvolio.translate.TranslatableContainer
	 */
	public Enumeration getTRChildren()
	{
		if (isCardLayout())
		{
			final Vector children = getChildren();
			// For card layouts the enumeration reads children.size() on every check, so children
			// added while iterating are visited too. The size field is never read.
			return new Enumeration()
			{
				final int size = children.size( );
				int i = 0;

				public boolean hasMoreElements()
				{
					// Removing children while iterating can make elementAt throw.
					if (i >= children.size( ))
						return false;
					return true;
				}

				public Object nextElement()
				{
					return children.elementAt(i++);
				}
			};
		}

		Vector children = getChildren();
		if (children == null)
			return null;

		return children.elements();

	}

	/**
	 * Adds the component as a child of this container.
	 * @exception Exception if the child can't be added.
	 */
	public void addTRChild( com.torvolio.translate.TranslatableComponent tr) throws Exception
	{
		try
		{
			addChild((UIComponentInterface)tr);
		} catch (CantAddChildException e) {throw new Exception(e.toString());}
	}

	/**
	 * @return true iff this container is a ContainerElf based on a container which
	 * has a FlowLayout.
	 */
	public boolean isFlowLayout()
	{
		return (getLayoutManager() instanceof FlowLayout);
	}

	/**
	 * Generic method to return whether a property in the current layout manager
	 * is set.
	 * @param propertyName The name of the property on this LayoutManager
	 */
	protected boolean hasTRLayoutPropertySet(String propertyName)
	{
		return getLayoutElf( ).isPropSet( propertyName );
	}

	/**
	 * Generic method to set an integer property in the current layout manager.
	 * @param propertyName The name of the property on this LayoutManager
	 * @param value The new int value to set for this named property
	 */
	protected void setTRLayoutIntegerProperty(String propertyName, int value)
	{
		getLayoutElf( ).setTRIntegerProperty(propertyName, value);
	}

	/**
	 * @return the current value of a named integer property in this
	 * LayoutManager.
	 * @param propertyName The name of the property on this LayoutManager
	 */
	protected int getTRLayoutIntegerProperty(String propertyName)
	{
		return getLayoutElf( ).getTRIntegerProperty(propertyName);
	}

	/**
	 * Sets the vertical gap for the FlowLayout manager in this Container.
	 * @param value The new value of the vertical gap of FlowLayout.
	 */
	public void setTRFlowVGap(int value)
	{
		setTRVGap( value );
	}

	/**
	 * @return the vertical gap of the FlowLayout manager.
	 */
	public int getTRFlowVGap()
	{
		return getTRVGap();
	}

	/**
	 * Sets the alignment of the FlowLayout; unmapped values set 0.
	 */
	public void setTRFlowAlignment(int flowAlignment)
	{ 
		int align = 0;
		switch (flowAlignment)
		{
		case 1: align = 2; break;
		case 2: align = 1; break;
		default: break;
		}
		setTRLayoutIntegerProperty("alignment", align );
	}

	/**
	 * @return the alignment of the FlowLayout; unmapped values give 0.
	 */
	public int getTRFlowAlignment( )
	{
		int align = getTRLayoutIntegerProperty("alignment");
		int result = 0;
		switch (align)
		{
		case 2: result = 1; break;
		case 1: result = 2; break;
		default: break;
		}
		return result;
	}

	/**
	 * Sets the horizontal gap for the FlowLayout manager in this Container.
  	 * @param value The new value of the horizontal gap of FlowLayout.
	 */
	public void setTRFlowHGap(int value)
	{
		setTRHGap( value );
	}

	/**
	 * @return the horizontal gap of the FlowLayout manager.
	 */
	public int getTRFlowHGap()
	{
		return getTRHGap( );
	}

	/**
	 * Sets the layout to be FlowLayout() through the [translatable] layout property.
	 */  
	public void setTRFlowLayout()
	{
		setTRProperty( LAYOUT, new FlowLayout( ) );
	}

	/**
	 * @return true iff this container is a ContainerElf based on a container which
	 * has a BorderLayout.
	 */
	public boolean isBorderLayout()
	{
		return getLayoutManager() instanceof BorderLayout;
	}

	/**
	 * @see com.torvolio.translate.TranslatableBorderLayout
	 */
	public void setTRBorderLayout()
	{
		setTRProperty( LAYOUT, new BorderLayout( ) );
	}

	/**
	 * Removes the component from this border layout container.
	 */
	public void liftComponentFromBorderContainer( TranslatableComponent tr )
	{
		try
		{
			((Container)getObject( )).remove((Component)((com.torvolio.elf.java.lang.ObjectElf)tr).getObject( ));
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
	}

	/**
	 * Adds the dropped component to this border layout container at the given location.
	 */
	public void dropComponentIntoBorderContainer( TranslatableComponent dropped, String location)
	{
		try
		{
			((Container)getObject( )).add((Component)((com.torvolio.elf.java.lang.ObjectElf)dropped).getObject( ), location);
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
	}

	/**
	 * @return true iff this container is a ContainerElf based on a container which
	 * has a GridLayout.
	 */
	public boolean isGridLayout()
	{
		return getLayoutManager() instanceof GridLayout;
	}

	/**
	 * @return true iff this container is a ContainerElf based on a container which
	 * has a GridBagLayout.
	 */
	public boolean isGridBagLayout()
	{
		return getLayoutManager() instanceof GridBagLayout;
	}

	/**
	 * @return true iff this container is a ContainerElf based on a container which
	 * has a CardLayout.
	 */
	public boolean isCardLayout()
	{
		return getLayoutManager() instanceof CardLayout;
	}

	/**
	 * @return true iff this container is ContainerElf based on a container which
	 * has a null LayoutManager.
	 */
	public boolean isNullLayout()
	{
		return (getLayoutManager( ) == null);
	}

	/**
	 * @return true iff this container is a ContainerElf based on a container which
	 * has a SuperGridLayout.
	 */
	public boolean isSuperGridLayout()
	{
		return (getLayoutManager() instanceof SuperGridLayout);
	}

	/**
	 * @return false, this container's layout is never a box layout.
	 */
	public boolean isBoxLayout()
	{
		return false;
	}

	/**
	 * @return always returns 0.
	 */
	public int getTROrientation()
	{
		return 0;
	}

	/**
	 * @return always returns -1.
	 */
	public int getTRBoxRows()
	{
		return -1;
	}

	/**
	 * @return always returns -1.
	 */
	public int getTRBoxColumns()
	{
		return -1;
	}

	/**
	 * Does nothing.
	 */
	public void changeTROrientation()
	{
	}

	/**
	 * @return an enumeration of all the children of this container.
	 */
	public java.util.Enumeration getTRLayoutChildren()
	{
		return getChildren().elements();
	}

	/**
	 * @return the number of children of this container.
	 */
	public int getTRNumberOfLayoutChildren()
	{
		return getChildren().size();
	}

	/**
	 * @return the number of rows of this container's GridLayout manager.
	 */
	public int getTRRows()
	{
		try {
		// This assumes the current layout is a GridLayout; with any other layout the cast throws
		// ClassCastException.
		return ((GridLayout)getLayoutElf().getObject()).getRows();
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
		return 0;
	}

	/**
	 * @return the number of columns of this container's GridLayout manager.
	 */
	public int getTRColumns()
	{
		try {
		return ((GridLayout)getLayoutElf().getObject()).getColumns();
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
		return 0;
	}

	/**
	 * Removes the component from this container.
	 */
	public void liftComponentFromContainer(TranslatableComponent child)
	{
		try {
		((Container)getObject( )).remove((Component)((com.torvolio.elf.java.lang.ObjectElf)child).getObject( ));
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
	}

	/**
	 * Adds the dropped component to this container at the specified position.
	 * If the position is -1, then the dropped child is added to the end.
	 */
	public void dropComponentIntoContainer(TranslatableComponent dropped, int x)
	{
		try
		{
			Container cont = (Container)getObject();
			Component component = (Component)((com.torvolio.elf.java.lang.ObjectElf)dropped).getObject();
			// -1 appends at the end; any other value is passed to Container.add as the insert
			// index.
			if (x==-1)
				cont.add( component );
			else
				cont.add( component, x);
		}catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
	}

	/**
	 * Sets the layout manager for this container to be a new GridBagLayout
	 * through the [translatable] layout property.
	 */
	public void setTRGridBagLayout()
	{
		setTRProperty( LAYOUT, new GridBagLayout( ));
	}

	/**
	 * Sets the columnWidths of this container's GridBagLayout.
	 */
	public void setTRGridBagColumnWidths( int[] newWidths)
	{
		try {
		((GridBagLayout)getLayoutElf().getObject()).columnWidths = newWidths;
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
	}

	/**
	 * @return the current value of this
	 * GridBagLayout's columnWidths property array.
	 */
	public int[] getTRGridBagColumnWidths()
	{
		try {
		return ((GridBagLayout)getLayoutElf().getObject()).columnWidths;
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
		return null;
	}

	/**
	 * Sets the rowHeights of this container's GridBagLayout.
	 */
	public void setTRGridBagRowHeights( int[] newHeights )
	{
		try {
		((GridBagLayout)getLayoutElf().getObject()).rowHeights = newHeights;
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
	}

	/**
	 * @return the current value of this
	 * GridBagLayout's rowHeights property array.
	 */
	public int[] getTRGridBagRowHeights()
	{
		try {
		return ((GridBagLayout)getLayoutElf().getObject()).rowHeights;
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
		return null;
	}

	/**
	 * @return the current value of this
	 * GridBagLayout's columnWeights property array.
	 */
	public double[] getTRGridBagColumnWeights()
	{
		try {
		return ((GridBagLayout)getLayoutElf().getObject()).columnWeights;
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
		return null;
	}

	/**
	 * Sets the columnWeights of this container's GridBagLayout.
	 */
	public void setTRGridBagColumnWeights( double[] newWeights)
	{
		try {
		((GridBagLayout)getLayoutElf().getObject()).columnWeights = newWeights;
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
	}

	/**
	 * @return the current value of this
	 * GridBagLayout's rowWeights property array.
	 */
	public double[] getTRGridBagRowWeights()
	{
		try {
		return ((GridBagLayout)getLayoutElf().getObject()).rowWeights;
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
		return null;
	}

	/**
	 * Sets the rowWeights of this container's GridBagLayout.
	 */
	public void setTRGridBagRowWeights( double[] newWeights)
	{
		try {
		((GridBagLayout)getLayoutElf().getObject()).rowWeights = newWeights;
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) { e.printStackTrace(); }
	}
}
