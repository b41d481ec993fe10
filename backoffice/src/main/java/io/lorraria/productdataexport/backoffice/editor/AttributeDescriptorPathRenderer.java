package io.lorraria.productdataexport.backoffice.editor;

import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLayout;
import com.hybris.cockpitng.editor.defaultreferenceeditor.DefaultReferenceEditor;
import com.hybris.cockpitng.editors.EditorContext;

import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;

import org.zkoss.zk.ui.Component;

/**
 * Reference editor of an AttributeFieldConfig's indexed attribute descriptors: shows the attribute path step by step,
 * each as its path text, in an {@link InnerReferenceEditorLayout} without a search bandbox.
 */
public class AttributeDescriptorPathRenderer extends DefaultReferenceEditor<IndexedAttributeDescriptor>
{
	/**
	 * Set by createReferenceLayout. render relies on super.render having created the layout before
	 * the bandbox is hidden.
	 */
	private InnerReferenceEditorLayout layout;

	@Override
	public void render(final Component parent, final EditorContext<IndexedAttributeDescriptor> context) throws Exception
	{
		super.render(parent, context);
		layout.toggleBandBox(false);
	}

	@Override
	protected ReferenceEditorLayout<IndexedAttributeDescriptor> createReferenceLayout()
	{
		layout = new InnerReferenceEditorLayout(this);
		return layout;
	}

	/**
	 * @param descriptor one step of an attribute path
	 * @return the code of the attribute's enclosing type, its qualifier and, where set, <code>[index]</code>; such as
	 *         <code>Product.supercategories[0]</code>
	 */
	public String getPathText(final IndexedAttributeDescriptor descriptor)
	{
		final StringBuilder text = new StringBuilder();
		// Without a descriptor or enclosing type, only the qualifier and index show, for example
		// "supercategories[0]".
		if (descriptor.getDescriptor() != null && descriptor.getDescriptor().getEnclosingType() != null)
		{
			text.append(descriptor.getDescriptor().getEnclosingType().getCode()).append('.');
		}
		text.append(descriptor.getQualifier());
		if (descriptor.getIndex() != null)
		{
			text.append('[').append(descriptor.getIndex()).append(']');
		}
		return text.toString();
	}
}
