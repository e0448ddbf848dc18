/*
 * Describes an object that can be emitted as code: a Java variable name with a set flag, a class
 * name, an initialization string, its set properties and its event information per class. Its
 * converter copies the variable name after passing it through the component factory's mapName, and
 * its write hands the whole object to the writer.
 */
package com.torvolio.translate;

import com.torvolio.events.EventDestination;

import java.beans.EventSetDescriptor;

public interface TranslatableObject extends Translatable {

    boolean hasTRJavaVarNameSet ();
    String getTRJavaVarName ();
    void setTRJavaVarName (String value);

    String getTRClassName ();
    String getTRInitializationString ();

    TranslatableProperty[] getTRSetProperties();

    EventSetDescriptor[] getTREventSets(Class c);
    EventSetDescriptor[] getTROneClassEventSets(Class c);
    EventDestination[] getTREventDestinations(Class c);



    public final static Converter converter = new Converter();

    final static class Converter extends Translator {
        protected Converter () {;}

        public void convert (Translatable from, Translatable to, ComponentFactory componentFactory) throws ClassCastException
            {
                TranslatableObject fromObject = (TranslatableObject)from;
                TranslatableObject toObject = (TranslatableObject)to;
                String jvn;
                // Without a set name on the source, the target's name is left as it was.
                if (fromObject.hasTRJavaVarNameSet()) {
                    jvn = fromObject.getTRJavaVarName();
                    toObject.setTRJavaVarName(componentFactory.mapName(jvn));
                }
            }

        public void write (StructuredWriter out, Translatable from) throws ClassCastException
            {
                TranslatableObject fromObject = (TranslatableObject)from;
                out.writeObject(from);
            }
    }

}
