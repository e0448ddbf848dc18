package com.torvolio.ewt;

 /**
  * A command is a serious kind of ExceptionalCommand that never fails.
  */
public abstract class Command
	extends ExceptionalCommand
{
	/**
	 * A do-nothing command that is always enabled, usable where a command is required.
	 */
	public static final Command NULL_CMD= new Command()
		{
			public void doCommand() {
			}

			public boolean canDo() {
				return true;
			}
		};

	public abstract void doCommand();
}
