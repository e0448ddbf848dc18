package com.torvolio.docstruct;

/**
 * Records the changes to apply to a method. Each setter marks a bit in changes, so a value counts
 * only when its flag is set, even if it matches the default.
 */
public class MethodInfoDelta {
		/**
		 * The flags are distinct powers of two so they can be ORed into changes. They are not
		 * final, so reassigning one would break the bit tests.
		 */
		public static int ACCESS_CHANGED 			= 1;
		public static int ABSTRACT_CHANGED 			= 1<<1;
		public static int STATIC_CHANGED      		= 1<<2;
		public static int FINAL_CHANGED       		= 1<<3;
		public static int NATIVE_CHANGED			= 1<<4;
		public static int SYNCHRONIZED_CHANGED		= 1<<5;
		public static int TYPE_CHANGED				= 1<<6;
		public static int NAME_CHANGED				= 1<<7;
		public static int PARAMS_SET				= 1<<8;
		public static int CTOR_CHANGED				= 1<<9;
		
		private int changes;
		private int newAccess;
		private boolean isAbstract, isFinal, isNative, isStatic, isSynchronized;
		private String type, name;
		private ParamInfo[] newParams;
		private boolean ctorSetting;

		public MethodInfoDelta() {
		}
		
		public int getChanges() {
			return changes;
		}

		/**
		 * Sets the accessType.
		 * @param accessType The accessType to set
		 */
		public void setAccessType(int accessType) {
			changes |= ACCESS_CHANGED;
			newAccess = accessType;
		}
		/**
		 * True only when setAccessType has been called. The stored value alone cannot tell this,
		 * since 0 is also the default.
		 */
		public boolean accessTypeChanged() {
			return (changes & ACCESS_CHANGED) != ACCESS_CHANGED ? false : true;
		}
		/**
		 * Returns the new access type.
		 * @return int
		 */
		public int getAccessType() {
			return newAccess;
		}
		/**
		 * Returns the abstract.
		 * @return boolean
		 */
		public boolean getAbstract() {
			return isAbstract;
		}

		/**
		 * Sets the abstract.
		 * @param abstract1 The abstract to set
		 */
		public void setAbstract(boolean abstract1) {
			changes |= ABSTRACT_CHANGED;
			isAbstract = abstract1;
		}
		public boolean abstractChanged() {
		return (changes & ABSTRACT_CHANGED) != ABSTRACT_CHANGED ? false : true;
		}
		/**
		 * Returns the static.
		 * @return boolean
		 */
		public boolean getStatic() {
			return isStatic;
		}

		/**
		 * Sets the static.
		 * @param static1 The static to set
		 */
		public void setStatic(boolean static1) {
			changes |= STATIC_CHANGED;
			isStatic = static1;
		}
		public boolean staticChanged() {
		return (changes & STATIC_CHANGED) != STATIC_CHANGED ? false : true;
		}
		/**
		 * Returns the final.
		 * @return boolean
		 */
		public boolean getFinal() {
			return isFinal;
		}

		/**
		 * Sets the final.
		 * @param final1 The final to set
		 */
		public void setFinal(boolean final1) {
			changes |= FINAL_CHANGED;
			isFinal = final1;
		}
		public boolean finalChanged() {
		return (changes & FINAL_CHANGED) != FINAL_CHANGED ? false : true;
		}
		/**
		 * Returns the native.
		 * @return boolean
		 */
		public boolean getNative() {
			return isNative;
		}

		/**
		 * Sets the native.
		 * @param native1 The native to set
		 */
		public void setNative(boolean native1) {
			changes |= NATIVE_CHANGED;
			isNative = native1;
		}
		public boolean nativeChanged() {
		return (changes & NATIVE_CHANGED) != NATIVE_CHANGED ? false : true;
		}
		/**
		 * Returns the synchronized.
		 * @return boolean
		 */
		public boolean getSynchronized() {
			return isSynchronized;
		}

		/**
		 * Sets the synchronized.
		 * @param synchronized1 The synchronized to set
		 */
		public void setSynchronized(boolean synchronized1) {
			changes |= SYNCHRONIZED_CHANGED;
			isSynchronized = synchronized1;
		}
		public boolean synchronizedChanged() {
		return (changes & SYNCHRONIZED_CHANGED) != SYNCHRONIZED_CHANGED ? false : true;
		}
		/**
		 * Sets the property "name".
		 *
		 * @param name the new value of the property "name"
		 */
		public void setName(String name) {
			changes |= NAME_CHANGED;
			this.name = name;
		}
		public boolean nameChanged() {
			return (changes & NAME_CHANGED) != NAME_CHANGED ? false : true;
		}
		 /**
		 * An accessor for the property "name".
		 * Accessor for the attribute named "name".
		 *
		 * @return the current value of the property "name"
		 */
		public String getName() {
			return name;
		}
				/**
		 * Sets the property "returnType".
		 *
		 * @param type the new value of the property "returnType"
		 */
		public void setType(String type) {
			changes |= TYPE_CHANGED;
			this.type = type;
		}
		public boolean typeChanged() {
			return (changes & TYPE_CHANGED) != TYPE_CHANGED ? false : true;
		}
		/**
		 * An accessor for the property "returnType".
		 * Accessor for the attribute named "returnType".
		 *
		 * @return the current value of the property "returnType"
		 */
		public String getType() {
			return type;
		}
		public void setParams(ParamInfo[] params) {
			changes |= PARAMS_SET;
			newParams = params;
		}
		/**
		 * A null array passed to setParams still counts as set.
		 */
		public boolean paramsSet() {
		return (changes & PARAMS_SET) != PARAMS_SET ? false : true;
		}
		public ParamInfo[] getParams() {
			return newParams;
		}
		public void setConstructor(boolean ctorSetting) {
			changes |= CTOR_CHANGED;
			this.ctorSetting = ctorSetting;
		}
		public boolean ctorSet() {
		return (changes & CTOR_CHANGED) != CTOR_CHANGED ? false : true;
		}
		public boolean getConstructor() {
			return ctorSetting;
		}
		/**
		 * Builds the undo delta. For every flag set here, it captures the current value from info,
		 * so it must be called before this delta is applied. Unset fields stay unflagged in the
		 * inverse.
		 */
		public MethodInfoDelta getInverse(MethodInfo info) {
			MethodInfoDelta delta = new MethodInfoDelta();

			if (accessTypeChanged())
				delta.setAccessType(info.getAccessType());
			if (abstractChanged())
				delta.setAbstract(info.isAbstract());
			if (staticChanged())
				delta.setStatic(info.isStatic());
			if (finalChanged())
				delta.setFinal(info.isFinal());
			if (nativeChanged())
				delta.setNative(info.isNative());
			if (synchronizedChanged())
				delta.setSynchronized(info.isSynchronized());
			if (nameChanged())
				delta.setName(info.getName());
			if (typeChanged())	
				delta.setType(info.getTypeString());
			if (paramsSet())
				delta.setParams(info.getParamsList());
			if (ctorSet())
				delta.setConstructor(info.isConstructor());
				
			return delta;
		}
	}
