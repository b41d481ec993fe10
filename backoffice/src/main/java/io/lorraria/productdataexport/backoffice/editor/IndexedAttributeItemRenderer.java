/*
 * Turns each IndexedAttributeDescriptor of a ZK listbox into a one-line label. It asks the editor
 * that created it for the path text, so the list and that editor always format a step the same
 * way.
 */
package io.lorraria.productdataexport.backoffice.editor;

import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;

import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

/**
 * Labels each selected step of an attribute path with its path text.
 */
class IndexedAttributeItemRenderer implements ListitemRenderer<IndexedAttributeDescriptor>
{
	/**
	 * The only state, set once by the constructor and used on every render call.
	 */
	private final AttributeDescriptorPathRenderer renderer;

	IndexedAttributeItemRenderer(final AttributeDescriptorPathRenderer renderer)
	{
		this.renderer = renderer;
	}

	@Override
	public void render(final Listitem item, final IndexedAttributeDescriptor descriptor, final int index)
	{
		item.setLabel(renderer.getPathText(descriptor));
	}
}
