package com.hybris.cockpitng.editor.defaultreferenceeditor;

import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLayout;
import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLogic;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.search.data.pageable.Pageable;
import com.hybris.cockpitng.search.data.pageable.PageableList;

import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.zk.ui.Component;

/**
 * Stand-in for the Backoffice framework's DefaultReferenceEditor: edits a reference to items of the type its value type
 * names (<code>Reference(Type)</code>); lists the saved items of that type whose text holds the typed text, a page of
 * <code>pageSize</code> at a time.
 *
 * @param <T> type of the referenced items
 */
public class DefaultReferenceEditor<T> implements ReferenceEditorLogic<T> {

	protected Pageable<T> pageable;
	protected int pageSize = 10;

	@Resource
	private transient FlexibleSearchService flexibleSearchService;
	private String typeCode;
	private Object parentObject;
	private ReferenceEditorLayout<T> layout;

	/**
	 * Reads the context and adds the editor's layout to the parent, showing the context's value.
	 */
	@SuppressWarnings("unchecked")
	public void render(final Component parent, final EditorContext<T> context) throws Exception {
		setEditorParameters(context);
		layout = createReferenceLayout();
		layout.createLayout(parent);
		final Object value = context.getInitialValue();
		if (value instanceof Collection) {
			layout.updateSelectedItems((Collection<T>) value);
		} else {
			layout.updateSelectedItems(value == null ? Collections.emptyList() : Collections.singletonList((T) value));
		}
	}

	protected ReferenceEditorLayout<T> createReferenceLayout() {
		return new ReferenceEditorLayout<>(this);
	}

	protected void setEditorParameters(final EditorContext<T> context) {
		typeCode = StringUtils.substringBetween(context.getValueType(), "(", ")");
		final Object size = context.getParameter("pageSize");
		if (size != null) {
			pageSize = Integer.parseInt(size.toString());
		}
	}

	@Override
	public void updateReferencesListBoxModel(final String textQuery) {
		final List<T> items = flexibleSearchService.<T> search("SELECT {pk} FROM {" + typeCode + "}").getResult()
				.stream().filter(item -> StringUtils.containsIgnoreCase(String.valueOf(item), textQuery))
				.collect(Collectors.toList());
		pageable = new PageableList<>(items, pageSize, typeCode);
	}

	@Override
	public Pageable<T> getPageable() {
		return pageable;
	}

	public ReferenceEditorLayout<T> getLayout() {
		return layout;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public Object getParentObject() {
		return parentObject;
	}

	public void setParentObject(final Object parentObject) {
		this.parentObject = parentObject;
	}
}
