package com.torvolio.codegen;

import com.torvolio.jd.VisajClassData;

/**
	The context of a code generation.
	Information that may be available to those performing code generation.
*/
public class GenerateContext
{

	/**
	 * What is being generated; it may be null if the caller passed null.
	 */
	private VisajClassData metadata;

	public GenerateContext(VisajClassData metadata)
	{
		this.metadata = metadata;
	}

	/**
		The metadata being generated.
	*/
	public VisajClassData getVisajClassData()
	{
		return this.metadata;
	}
}
