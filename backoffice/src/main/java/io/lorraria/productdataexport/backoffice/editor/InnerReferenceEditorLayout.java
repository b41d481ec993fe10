/*
 * Keeps the owning AttributeDescriptorPathRenderer as the renderer for selected
 * IndexedAttributeDescriptor items, and lets callers show or hide the bandbox. The bandbox-open
 * hook registers nothing.
 */
package io.lorraria.productdataexport.backoffice.editor;

import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLayout;

import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;

import org.zkoss.zul.Bandbox;
import org.zkoss.zul.ListitemRenderer;

class InnerReferenceEditorLayout extends ReferenceEditorLayout<IndexedAttributeDescriptor>
{
	/**
	 * The same object handed to super as owner, kept under its own type so
	 * createSelectedItemsListItemRenderer can pass it on.
	 */
	private final AttributeDescriptorPathRenderer renderer;

	/**
	 * Creates new instance of editor layout.
	 *
	 * @param referenceEditor
	 *           owner of this layout
	 */
	protected InnerReferenceEditorLayout(final AttributeDescriptorPathRenderer referenceEditor)
	{
		super(referenceEditor);
		this.renderer = referenceEditor;
	}

	protected void toggleBandBox(final boolean visible)
	{
		getBandbox().setVisible(visible);
	}

	@Override
	public Bandbox getBandbox()
	{
		return super.getBandbox();
	}

	protected void addOnOpenBandboxEventListener()
	{
		// Intentionally registers no listener
	}

	protected ListitemRenderer<IndexedAttributeDescriptor> createSelectedItemsListItemRenderer()
	{
		return new IndexedAttributeItemRenderer(renderer);
	}
}
