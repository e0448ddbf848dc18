package com.torvolio.translate;

import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.DestinationParams;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventDestination;

/*
 * Structure for an event binding: source and destination objects,
 * the source binding method, the destination method and its parameters.
 */
public interface TranslatableEvent {

	/**
	 * These are plain getter and setter pairs for the five parts of one event binding.
	 */
	void setTRSourceObject(EventBindable obj);
	EventBindable getTRSourceObject();

	void setTRDestObject(EventBindable obj);
	EventBindable getTRDestObject();

	void setTRSourceMethod(BindingAdapterMethod bam);
	BindingAdapterMethod getTRSourceMethod();

	void setTRDestMethod(EventDestination dest);
	EventDestination getTRDestMethod();

	void setTRDestinationParams(DestinationParams params);
	DestinationParams getTRDestinationParams();
	
}
