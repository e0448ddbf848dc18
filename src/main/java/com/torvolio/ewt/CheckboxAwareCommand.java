package com.torvolio.ewt;

 /**
  * A checkbox-aware command.
  */
abstract public class CheckboxAwareCommand extends Command{
	/**
	 * Return the state of the checkbox.
	 */
	abstract public boolean getCheckboxState();
}
