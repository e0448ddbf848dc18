/*
 * Parameter value editor that binds a parameter to the result of another method. A label shows the
 * binding's run-time code, and the Edit button, or selecting the editor while it has no binding,
 * opens a nested MethodWizard seeded from the previous binding. setData takes finished wizard
 * data, builds a MethodParamBinding from its destination, displays it and applies it. initialise
 * records the source type and any existing method binding, and getValue returns that binding only
 * while the editor is usable.
 */
package com.torvolio.editor;

import com.torvolio.app.WizardDialog;
import com.torvolio.diamonds.Table;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.DestinationParams;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.events.EventWrapper;
import com.torvolio.events.MethodParamBinding;
import com.torvolio.events.StringCoerceMethodParamBinding;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//A panel that fits into a properties frame
public class MethodValueEditor extends ParamValueEditor implements ActionListener
{
	public MethodValueEditor(Table owner, Command command)
	{
		super(owner, command);
	}

	private boolean canBeUsed;
	private Label dataLabel;
	private Button editButton;
	private EventBinder myBinder;
	public void setBinder(EventBinder eb)
	{
		if (eb == myBinder)
			return;
		myBinder = eb;
	}

	private Class eventType;
	private Class currentType;
	/**
	 * Stacks the label above the button panel in a one-column grid; createEditor must run before
	 * showBinding, which writes to dataLabel.
	 */
	public Component createEditor()
	{
		Panel mve = new Panel();
		mve.setLayout(new GridLayout(0, 1));
		
		dataLabel = new Label("");
		mve.add(dataLabel);
		dataLabel.setBackground(Color.white);
		dataLabel.setAlignment(Label.CENTER);
		
		Panel panel = new Panel();
		mve.add(panel);
		panel.setBackground(Color.white);

		editButton = new Button(localise("MethodValueEditorEdit"));
		panel.add(editButton);
		editButton.addActionListener(this);
		return mve;
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() != editButton)
			return;
		runMethodEditor();
	}
	
	public void onSelect()
	{
		// Opens the wizard on its own only when no binding exists yet.
		if (getMyBinding() == null)
			runMethodEditor();
	}

	public void runMethodEditor()
	{
		Component wizard = getWizard();
		if (wizard != null)
			wizard.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// A new link is seeded with the previous binding's destination object, method and params,
		// and with the real binding's source method, so the wizard opens on the earlier choice.
		EventBinding realLink = new EventBinding(false);
		MethodParamBinding prevBinding = getMyBinding();
		if (prevBinding != null)
		{
			realLink.setTRDestObject(prevBinding.getDestObject());
			realLink.setTRDestMethod(prevBinding.getDestMethod());
			realLink.setTRDestinationParams(prevBinding.getDestinationParams());
		}
		if (myRealBinding != null)
		{
			realLink.setTRSourceMethod(myRealBinding.getTRSourceMethod());			
		}
		EventWrapper evW = new EventWrapper(eventType);
		// The event wrapper is added to the binder only if it is absent, and removed afterwards
		// only in that case, so a wrapper the binder already held stays. Requires setBinder to
		// have been called first.
		boolean removeEV = !myBinder.containsExtraEventBindable(evW);
		if (removeEV)
			myBinder.addExtraEventBindable(evW);
		MethodWizard mW = new MethodWizard(this, myBinder, realLink, currentType);
		if (wizard != null)
			mW.setCascadePoint(wizard.getLocation());
		mW.show();
		if (removeEV)
			myBinder.removeExtraEventBindable(evW);
		if (wizard != null)
			wizard.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	WizardDialog getWizard()
	{
		// Walks up the parent chain to the nearest WizardDialog; reaching the top, or any
		// throwable during the walk, gives null.
		try
		{
			Container cont = getParent();
			while (cont != null)
			{
				if (cont instanceof WizardDialog)
					return (WizardDialog)cont;
				cont = cont.getParent();
			}
		}
		catch (Throwable t)
		{
			return null;
		}
		return null;
	}
	
	public Frame getFrame()
	{
		try
		{
			Container cont = getParent();
			while (cont != null)
			{
				if (cont instanceof Frame)
					return (Frame)cont;
				cont = cont.getParent();
			}
		}
		catch (Throwable t)
		{
			return null;
		}
		return null;
	}

	public MethodParamBinding newMethodParamBinding()
	{
		EventDestination method = getDestMethod();
		Class methodReturnType = getCurrentType();
		// When the current type from initialise is String and the destination's result can't be
		// assigned to String, a coercing binding is built; otherwise a plain MethodParamBinding is
		// built.
		if (String.class.equals(methodReturnType) && !method.canAssignTo(String.class))
			return new StringCoerceMethodParamBinding(getDestMethod(), getDestObject(), getDestParams());
		else
			return new MethodParamBinding(getDestMethod(), getDestObject(), getDestParams());
	}
	
	public void setData(EventBindingWizardData data)
	{
		// Keeps the wizard's binding as the source of destination, object and params, then builds,
		// shows and applies the new parameter binding in that order.
		myData = data.getBinding();

		setMyBinding(newMethodParamBinding());
		showBinding();
		doApply();
	}
	
	void showBinding()
	{
		MethodParamBinding binding = myBinding;
		if (binding == null)
		{
			// With no binding the label is cleared; otherwise it shows the binding's run-time
			// code.
			dataLabel.setText("");
			return;
		}
		dataLabel.setText(binding.getRunTimeCode());
	}

	MethodParamBinding myBinding;
	EventBinding myData;
	/**
	 * Used only to copy its source method into the link the wizard edits.
	 */
	EventBinding myRealBinding;
	
	MethodParamBinding getMyBinding()
	{
		return myBinding;
	}

	void setMyBinding(MethodParamBinding binding)
	{
		myBinding = binding;
	}
	
	EventBindable getDestObject()
	{
		if (myData == null)
			return null;
		return myData.getTRDestObject();
	}
	
	EventDestination getDestMethod()
	{
		if (myData == null)
			return null;
		return myData.getTRDestMethod();
	}
	
	DestinationParams getDestParams()
	{
		if (myData == null)
			return null;
		return myData.getTRDestinationParams();
	}

	
	public DestinationParamBinding getValue()
	{
		if (!canBeUsed)
			return null;
		return getMyBinding();
	}

	public void setEventType(Class eType)
	{
		eventType = eType;
	}
	
	public boolean initialise(DestinationParamBinding data, Class source, String error)
	{
		// A null source makes the editor unusable and disabled. Any other source is accepted
		// without a type check and becomes the current type. The result is true only when the
		// existing data is a MethodParamBinding, which becomes the shown binding; any other data
		// clears the binding.
		if (source == null)
		{
			canBeUsed = false;
			setEnabled(false);
			return false;
		}
		canBeUsed = true;
		currentType = source;
		boolean savedAppliedState = false;
		if (data == null || (!(data instanceof MethodParamBinding)))
			setMyBinding(null);
		else
		{
			setMyBinding((MethodParamBinding)data);
			savedAppliedState = true;
		}
		showBinding();
		return savedAppliedState;
	}

	public void setRealBinding(EventBinding realBinding)
	{
		myRealBinding = realBinding;
	}

	protected Class getCurrentType()
	{
		return currentType;
	}
	
	public String getName()
	{
		return localise("MethodValueEditorProperty");
	}
	
	public String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}
}
