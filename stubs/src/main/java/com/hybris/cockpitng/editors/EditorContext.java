package com.hybris.cockpitng.editors;

import java.util.Map;

/**
 * Stand-in for the Backoffice framework's EditorContext: the value type an editor edits, its value and its
 * parameters.
 *
 * @param <T> type of the edited value
 */
public class EditorContext<T> {

	private final String valueType;
	private final Object initialValue;
	private final Map<String, Object> parameters;

	/**
	 * @param valueType such as <code>Reference(ComposedType)</code>
	 * @param initialValue the value the editor starts with
	 * @param parameters the editor's parameters
	 */
	public EditorContext(final String valueType, final Object initialValue, final Map<String, Object> parameters) {
		this.valueType = valueType;
		this.initialValue = initialValue;
		this.parameters = parameters;
	}

	public String getValueType() {
		return valueType;
	}

	public Object getInitialValue() {
		return initialValue;
	}

	public Object getParameter(final String name) {
		return parameters.get(name);
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}
}
