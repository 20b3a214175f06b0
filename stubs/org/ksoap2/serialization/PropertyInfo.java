// Replacement for the ksoap2 library (not served by any registry here): only the members the app calls.
package org.ksoap2.serialization;

/**
 * A named value: a parameter of a request, or a child of an answer.
 */
public class PropertyInfo {

	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
