package com.torvolio.granule;

import java.io.Serializable;

/** 
  *	A serializable holder for a piece of data.
  */
public interface Granule extends Serializable
{					
	/**
	 * Fixed serial version shared by implementations so serialized granules keep loading.
	 */
	long serialVersionUID = 1680838205883511399L;	
	
	/**
	 *	Sets the data 	
	 *	@param data Sets the data
	 */			  
	void		setData(Object data);
	/** 
	 *	Gets the data
	 *	@return the data
	 */
	Object	getData();

}
