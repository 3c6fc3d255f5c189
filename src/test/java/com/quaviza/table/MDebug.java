package com.quaviza.table;
import com.quaviza.detect.XmlNode;
import java.util.List;
public class MDebug {
	public static void dump(Object o, String ind, int depth) throws Exception {
		if (depth > 8 || o == null) return;
		StringBuilder sb = new StringBuilder(ind + o.getClass().getName());
		if (o instanceof XmlNode) {
			XmlNode n = (XmlNode) o;
			sb.append(" <" + n.name + "> " + n.attributes);
			if (n.value != null) sb.append(" value=" + n.value);
			System.out.println(sb);
			if (n.childList != null) for (Object c : n.childList) dump(c, ind + "  ", depth + 1);
			else if (n.children != null) for (Object k : n.children.keySet()) { System.out.println(ind + " [" + k + "]"); dump(n.children.get(k), ind + "  ", depth + 1); }
			return;
		}
		System.out.println(sb);
	}
	public static void dumpEl(Object o, String ind) throws Exception {
		System.out.println(ind + o + " " + toStr(o));
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
				f.setAccessible(true);
				Object v = f.get(o);
				if (v instanceof List) { System.out.println(ind + " ." + f.getName() + " list " + ((List) v).size()); for (Object x : (List) v) if (x instanceof com.quaviza.shape.Element) dumpEl(x, ind + "    "); }
				else if (v != null && !(v instanceof com.quaviza.shape.Element && f.getName().equals("parent"))) System.out.println(ind + " ." + f.getName() + "=" + toStr(v));
			}
		}
	}
	public static String toStr(Object v) {
		if (v == null) return "null";
		if (v.getClass().getName().startsWith("com.quaviza")) {
			StringBuilder sb = new StringBuilder(v.getClass().getSimpleName() + "{");
			try {
				for (Class<?> c = v.getClass(); c != null && c != Object.class; c = c.getSuperclass())
					for (java.lang.reflect.Field f : c.getDeclaredFields()) {
						if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
						f.setAccessible(true);
						Object x = f.get(v);
						if (x != null && x.getClass().getName().startsWith("com.quaviza")) sb.append(f.getName() + "=" + x.getClass().getSimpleName() + ",");
						else sb.append(f.getName() + "=" + x + ",");
					}
			} catch (Exception e) { }
			return sb + "}";
		}
		return String.valueOf(v);
	}
	public static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try { java.lang.reflect.Field f = c.getDeclaredField(name); f.setAccessible(true); return f.get(o); } catch (NoSuchFieldException e) { }
		return null;
	}
}
