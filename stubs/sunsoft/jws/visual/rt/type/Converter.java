/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.type;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import sunsoft.jws.visual.rt.awt.GBConstraints;

/**
 * Turns the text of a .gui file into attribute values, and values into Java expressions for
 * generated code. getConverter gives a converter for any class name, never null.
 * <p>Text formats: numbers and booleans as Java writes them; Color "r,g,b", "#rrggbb" or a
 * java.awt.Color constant name; Font "name,style,size" (style plain, bold, italic, bolditalic or a
 * number); Dimension "w,h"; Point "x,y"; Insets "top,left,bottom,right"; Rectangle "x,y,w,h";
 * GBConstraints "key=value;..." with keys x, y, width, height, weightx, weighty, anchor (center,
 * north, northeast, ...), fill (none, both, horizontal, vertical), insets (t,l,b,r), ipadx, ipady;
 * an enum by its description; arrays as comma separated elements; Op as
 * "filter EVENT [target NAME] action code { CODE }" or action show NAME, hide NAME or
 * set NAME ATTRIBUTE VALUE (a text that starts with neither filter nor action is code run on
 * the action event).
 */
public abstract class Converter
{
	private static Hashtable converters = new Hashtable();

	public static Converter getConverter(String className)
	{
		Converter c = (Converter)converters.get(className);
		if (c == null)
		{
			c = new TypeConverter(className);
			converters.put(className, c);
		}
		return c;
	}

	public abstract Object convertFromString(String s);

	/** A Java expression that makes the value. */
	public abstract String convertToCode(Object value);

	/** A Java string literal for s. */
	static String quote(String s)
	{
		StringBuffer b = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '"' || c == '\\')
				b.append('\\').append(c);
			else if (c == '\n')
				b.append("\\n");
			else if (c == '\r')
				b.append("\\r");
			else if (c == '\t')
				b.append("\\t");
			else
				b.append(c);
		}
		return b.append('"').toString();
	}

	static final String[] anchors = { "center", "north", "northeast", "east", "southeast",
		"south", "southwest", "west", "northwest" };
	static final String[] fills = { "none", "both", "horizontal", "vertical" };
	static final String[] styles = { "plain", "bold", "italic", "bolditalic" };
	static final String[] events = { "action", "lost_focus", "gained_focus", "key_press",
		"key_action", "key_release", "key_action_release", "mouse_down", "mouse_drag", "mouse_up",
		"mouse_move", "mouse_enter", "mouse_exit", "window_destroy", "window_expose",
		"window_iconify", "window_deiconify", "window_moved", "scroll_line_up", "scroll_line_down",
		"scroll_page_up", "scroll_page_down", "scroll_absolute", "list_select", "list_deselect",
		"confirm_switch", "fetch_card", "current_card" };
	static final int[] eventIds = { Event.ACTION_EVENT, Event.LOST_FOCUS, Event.GOT_FOCUS,
		Event.KEY_PRESS, Event.KEY_ACTION, Event.KEY_RELEASE, Event.KEY_ACTION_RELEASE,
		Event.MOUSE_DOWN, Event.MOUSE_DRAG, Event.MOUSE_UP, Event.MOUSE_MOVE, Event.MOUSE_ENTER,
		Event.MOUSE_EXIT, Event.WINDOW_DESTROY, Event.WINDOW_EXPOSE, Event.WINDOW_ICONIFY,
		Event.WINDOW_DEICONIFY, Event.WINDOW_MOVED, Event.SCROLL_LINE_UP, Event.SCROLL_LINE_DOWN,
		Event.SCROLL_PAGE_UP, Event.SCROLL_PAGE_DOWN, Event.SCROLL_ABSOLUTE, Event.LIST_SELECT,
		Event.LIST_DESELECT, 66, 67, 68 };

	static class TypeConverter extends Converter
	{
		private String name;

		TypeConverter(String name)
		{
			this.name = name;
		}

		public Object convertFromString(String s)
		{
			if (s == null)
				return null;
			String t = s.trim();
			if (name.startsWith("["))
				return arrayFromString(t);
			if (name.equals("java.lang.String"))
				return s;
			if (name.equals("java.lang.Integer") || name.equals("int"))
				return Integer.valueOf(t);
			if (name.equals("java.lang.Boolean") || name.equals("boolean"))
				return Boolean.valueOf(t);
			if (name.equals("java.lang.Double") || name.equals("double"))
				return Double.valueOf(t);
			if (name.equals("java.lang.Float") || name.equals("float"))
				return Float.valueOf(t);
			if (name.equals("java.lang.Long") || name.equals("long"))
				return Long.valueOf(t);
			if (name.equals("java.lang.Character") || name.equals("char"))
				return new Character(t.length() > 0 ? t.charAt(0) : ' ');
			if (name.equals("java.awt.Color"))
				return colorFromString(t);
			if (name.equals("java.awt.Font"))
			{
				String[] f = split(t, ',');
				return new Font(f[0].trim(), lookup(styles, f[1]), Integer.parseInt(f[2].trim()));
			}
			if (name.equals("java.awt.Dimension"))
			{
				int[] i = ints(t, 2);
				return new Dimension(i[0], i[1]);
			}
			if (name.equals("java.awt.Point"))
			{
				int[] i = ints(t, 2);
				return new Point(i[0], i[1]);
			}
			if (name.equals("java.awt.Insets"))
			{
				int[] i = ints(t, 4);
				return new Insets(i[0], i[1], i[2], i[3]);
			}
			if (name.equals("java.awt.Rectangle"))
			{
				int[] i = ints(t, 4);
				return new Rectangle(i[0], i[1], i[2], i[3]);
			}
			if (name.equals("sunsoft.jws.visual.rt.awt.GBConstraints"))
				return gbFromString(t);
			if (name.equals("sunsoft.jws.visual.rt.type.Op"))
				return opFromString(t);
			if (name.equals("sunsoft.jws.visual.rt.type.AMRef"))
				return new AMRef(t);
			try
			{
				Class cls = Class.forName(name);
				if (BaseEnum.class.isAssignableFrom(cls))
				{
					BaseEnum e = (BaseEnum)cls.newInstance();
					e.set(t);
					return e;
				}
				return cls.getConstructor(new Class[] { String.class }).newInstance(new Object[] { s });
			}
			catch (RuntimeException e)
			{
				throw e;
			}
			catch (Exception e)
			{
				return null;
			}
		}

		public String convertToCode(Object v)
		{
			if (v == null)
				return "null";
			if (v.getClass().isArray())
			{
				Class base = v.getClass().getComponentType();
				StringBuffer b = new StringBuffer("new " + typeName(base) + "[] {");
				for (int i = 0; i < Array.getLength(v); i++)
				{
					Object e = Array.get(v, i);
					b.append(i == 0 ? " " : ", ");
					if (base.isPrimitive())
						b.append(base == char.class ? "'" + e + "'" : base == float.class ? e + "f" : String.valueOf(e));
					else
						b.append(e == null ? "null" : getConverter(e.getClass().getName()).convertToCode(e));
				}
				return b.append(" }").toString();
			}
			if (v instanceof String)
				return quote((String)v);
			if (v instanceof Boolean)
				return ((Boolean)v).booleanValue() ? "Boolean.TRUE" : "Boolean.FALSE";
			if (v instanceof Integer)
				return "new Integer(" + v + ")";
			if (v instanceof Double)
				return "new Double(" + v + ")";
			if (v instanceof Float)
				return "new Float(" + v + "f)";
			if (v instanceof Long)
				return "new Long(" + v + "L)";
			if (v instanceof Character)
				return "new Character('" + v + "')";
			if (v instanceof Color)
			{
				Color c = (Color)v;
				return "new java.awt.Color(" + c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() + ")";
			}
			if (v instanceof Font)
			{
				Font f = (Font)v;
				return "new java.awt.Font(" + quote(f.getName()) + ", " + f.getStyle() + ", " + f.getSize() + ")";
			}
			if (v instanceof Dimension)
				return "new java.awt.Dimension(" + ((Dimension)v).width + ", " + ((Dimension)v).height + ")";
			if (v instanceof Point)
				return "new java.awt.Point(" + ((Point)v).x + ", " + ((Point)v).y + ")";
			if (v instanceof Insets)
			{
				Insets i = (Insets)v;
				return "new java.awt.Insets(" + i.top + ", " + i.left + ", " + i.bottom + ", " + i.right + ")";
			}
			if (v instanceof Rectangle)
			{
				Rectangle r = (Rectangle)v;
				return "new java.awt.Rectangle(" + r.x + ", " + r.y + ", " + r.width + ", " + r.height + ")";
			}
			if (v instanceof BaseEnum)
				return "new " + v.getClass().getName() + "(" + ((BaseEnum)v).intValue() + ")";
			if (v instanceof AMRef)
				return "new sunsoft.jws.visual.rt.type.AMRef(" + quote(v.toString()) + ")";
			String text = null;
			if (v instanceof GBConstraints)
				text = gbToString((GBConstraints)v);
			else if (v instanceof Op)
				text = opToString((Op)v);
			if (text != null)
				return "(" + v.getClass().getName() + ")Converter.getConverter(" + quote(v.getClass().getName())
					+ ").convertFromString(" + quote(text) + ")";
			try
			{
				v.getClass().getConstructor(new Class[] { String.class });
				return "new " + v.getClass().getName() + "(" + quote(v.toString()) + ")";
			}
			catch (Exception e)
			{
				return "null";
			}
		}

		private Object arrayFromString(String t)
		{
			Class base;
			try
			{
				base = Class.forName(name).getComponentType();
			}
			catch (ClassNotFoundException e)
			{
				return null;
			}
			String[] items = t.length() == 0 ? new String[0] : split(t, ',');
			Object a = Array.newInstance(base, items.length);
			Converter c = getConverter(base.getName());
			for (int i = 0; i < items.length; i++)
				Array.set(a, i, c.convertFromString(base == String.class ? items[i] : items[i].trim()));
			return a;
		}
	}

	static String typeName(Class c)
	{
		return c.isArray() ? typeName(c.getComponentType()) + "[]" : c.getName();
	}

	static String[] split(String s, char sep)
	{
		Vector v = new Vector();
		int start = 0, i;
		while ((i = s.indexOf(sep, start)) >= 0)
		{
			v.addElement(s.substring(start, i));
			start = i + 1;
		}
		v.addElement(s.substring(start));
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}

	static int[] ints(String s, int count)
	{
		String[] p = split(s, ',');
		if (p.length != count)
			throw new IllegalArgumentException("Expected " + count + " numbers: " + s);
		int[] r = new int[count];
		for (int i = 0; i < count; i++)
			r[i] = Integer.parseInt(p[i].trim());
		return r;
	}

	/** The index of word in names, or the number word stands for. */
	static int lookup(String[] names, String word)
	{
		String w = word.trim();
		for (int i = 0; i < names.length; i++)
			if (names[i].equalsIgnoreCase(w))
				return i;
		return Integer.parseInt(w);
	}

	static Color colorFromString(String t)
	{
		if (t.startsWith("#"))
			return new Color(Integer.parseInt(t.substring(1), 16));
		if (t.startsWith("0x") || t.startsWith("0X"))
			return new Color(Integer.parseInt(t.substring(2), 16));
		if (t.indexOf(',') >= 0)
		{
			int[] i = ints(t, 3);
			return new Color(i[0], i[1], i[2]);
		}
		try
		{
			return (Color)Color.class.getField(t).get(null);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Not a colour: " + t);
		}
	}

	static GBConstraints gbFromString(String t)
	{
		GBConstraints c = new GBConstraints();
		String[] items = split(t, ';');
		for (int i = 0; i < items.length; i++)
		{
			int eq = items[i].indexOf('=');
			if (eq < 0)
				continue;
			String key = items[i].substring(0, eq).trim().toLowerCase();
			String val = items[i].substring(eq + 1).trim();
			if (key.equals("x") || key.equals("gridx"))
				c.gridx = gridValue(val);
			else if (key.equals("y") || key.equals("gridy"))
				c.gridy = gridValue(val);
			else if (key.equals("width") || key.equals("gridwidth"))
				c.gridwidth = gridValue(val);
			else if (key.equals("height") || key.equals("gridheight"))
				c.gridheight = gridValue(val);
			else if (key.equals("weightx"))
				c.weightx = Double.valueOf(val).doubleValue();
			else if (key.equals("weighty"))
				c.weighty = Double.valueOf(val).doubleValue();
			else if (key.equals("anchor"))
				c.anchor = GridBagConstraints.CENTER + lookup(anchors, val);
			else if (key.equals("fill"))
				c.fill = lookup(fills, val);
			else if (key.equals("insets"))
			{
				int[] n = ints(val, 4);
				c.insets = new Insets(n[0], n[1], n[2], n[3]);
			}
			else if (key.equals("ipadx"))
				c.ipadx = Integer.parseInt(val);
			else if (key.equals("ipady"))
				c.ipady = Integer.parseInt(val);
			else
				throw new IllegalArgumentException("Unknown constraint " + key);
		}
		return c;
	}

	static int gridValue(String val)
	{
		if (val.equalsIgnoreCase("relative"))
			return GridBagConstraints.RELATIVE;
		if (val.equalsIgnoreCase("remainder"))
			return GridBagConstraints.REMAINDER;
		return Integer.parseInt(val);
	}

	static String gbToString(GBConstraints c)
	{
		Insets i = c.insets == null ? new Insets(0, 0, 0, 0) : c.insets;
		return "x=" + c.gridx + ";y=" + c.gridy + ";width=" + c.gridwidth + ";height=" + c.gridheight
			+ ";weightx=" + c.weightx + ";weighty=" + c.weighty
			+ ";anchor=" + (c.anchor - GridBagConstraints.CENTER >= 0 && c.anchor - GridBagConstraints.CENTER < anchors.length ? anchors[c.anchor - GridBagConstraints.CENTER] : String.valueOf(c.anchor))
			+ ";fill=" + (c.fill >= 0 && c.fill < fills.length ? fills[c.fill] : String.valueOf(c.fill))
			+ ";insets=" + i.top + "," + i.left + "," + i.bottom + "," + i.right
			+ ";ipadx=" + c.ipadx + ";ipady=" + c.ipady;
	}

	static Op opFromString(String t)
	{
		Op op = new Op();
		op.filter = new OpFilter();
		op.filter.id = eventIds[0];
		op.action = new OpAction();
		if (!t.startsWith("filter") && !t.startsWith("action"))
		{
			op.action.actionType = OpAction.CODE;
			op.action.code = t;
			return op;
		}
		String code = null;
		int c = t.indexOf(" code");
		if (c >= 0)
		{
			int open = t.indexOf('{', c);
			int close = t.lastIndexOf('}');
			code = (open >= 0 && close > open) ? t.substring(open + 1, close) : t.substring(c + 5);
			code = code.trim();
			t = t.substring(0, c + 5);
		}
		StringTokenizer st = new StringTokenizer(t);
		while (st.hasMoreTokens())
		{
			String w = st.nextToken();
			if (w.equals("filter"))
				op.filter.id = eventId(st.nextToken());
			else if (w.equals("target"))
				op.filter.targetRef = new AMRef(st.nextToken());
			else if (w.equals("action"))
			{
				String kind = st.nextToken();
				if (kind.equals("code"))
				{
					op.action.actionType = OpAction.CODE;
					op.action.code = code;
				}
				else if (kind.equals("show") || kind.equals("hide"))
				{
					op.action.actionType = kind.equals("show") ? OpAction.SHOW : OpAction.HIDE;
					op.action.target = new AMRef(st.nextToken());
				}
				else if (kind.equals("set"))
				{
					op.action.actionType = OpAction.ATTRIBUTE;
					op.action.target = new AMRef(st.nextToken());
					op.action.name = st.nextToken();
					op.action.value = st.hasMoreTokens() ? st.nextToken("").trim() : "";
				}
				else
					throw new IllegalArgumentException("Unknown action " + kind);
			}
			else
				throw new IllegalArgumentException("Unexpected \"" + w + "\" in operation");
		}
		return op;
	}

	static int eventId(String name)
	{
		for (int i = 0; i < events.length; i++)
			if (events[i].equals(name))
				return eventIds[i];
		return Integer.parseInt(name);
	}

	static String opToString(Op op)
	{
		StringBuffer b = new StringBuffer();
		if (op.filter != null)
		{
			String ev = String.valueOf(op.filter.id);
			for (int i = 0; i < eventIds.length; i++)
				if (eventIds[i] == op.filter.id)
					ev = events[i];
			b.append("filter ").append(ev);
			if (op.filter.targetRef != null)
				b.append(" target ").append(op.filter.targetRef.getName());
		}
		if (op.action != null)
		{
			OpAction a = op.action;
			b.append(" action ");
			if (a.actionType == OpAction.CODE)
				b.append("code { ").append(a.code == null ? "" : a.code).append(" }");
			else if (a.actionType == OpAction.SHOW || a.actionType == OpAction.HIDE)
				b.append(a.actionType == OpAction.SHOW ? "show " : "hide ").append(a.target);
			else
				b.append("set ").append(a.target).append(' ').append(a.name).append(' ').append(a.value);
		}
		return b.toString().trim();
	}
}
