package io.lorraria.productdataexport.backoffice.action;

import com.hybris.cockpitng.actions.ActionContext;

import java.util.Arrays;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

/**
 * Creates a basic product popup window with functionality to react to "Okay" button click-= event. Base logic that
 * applies generally in "our" dialogs is implemented here. Descendants will add content to the appropriate areas.
 *
 * @param <T>
 *           type of the settings to be operated upon if the dialog was "okay"-ed.
 */
abstract class AbstractLorrariaDialog<T> extends Window
{
	/**
	 * Callback that receives the settings returned by getSettings() when OK is clicked. It runs
	 * while the dialog is still attached.
	 */
	@FunctionalInterface
	interface OkAction<T>
	{
		void okAction(T settings);
	}

	private static final long serialVersionUID = 634412380448233331L;

	// label keys
	private static final String LABEL_BUTTON_OK = "label.button.ok";
	private static final String LABEL_BUTTON_CANCEL = "label.button.cancel";

	private final OkAction<T> okAction;

	/**
	 * Creates a basic product popup window with functionality to react to "Okay" button click-= event. Base logic that
	 * applies generally in "our" dialogs is implemented here. Descendants will add content to the appropriate areas.
	 *
	 * @param ctx
	 *           the action context for this action
	 * @param okAction
	 *           action to be performed upon "okay" (executed <strong>before</strong> detaching the dialog!)
	 * @param titleKey
	 *           label key for the title of the dialog
	 * @param infoLabelKey
	 *           label key for an optional information message label on the top. Pass {@code null} if no information
	 *           label is desired.
	 */
	AbstractLorrariaDialog(final ActionContext<?> ctx, final OkAction<T> okAction, final String titleKey, final String infoLabelKey)
	{
		super();
		this.okAction = okAction;
		// The outer layout fills the window's height. The sections are stacked in order: optional
		// info label, content rows, then the button row.
		final Vlayout layout = addNewLayout("height:100%", this);

		// add info label if present
		if (infoLabelKey != null)
		{
			final Vlayout innerLayout = addNewInnerLayout(layout);
			createInfoLabel(ctx, infoLabelKey, innerLayout);
		}

		final Vlayout innerLayout = addNewInnerLayout(layout);
		// This calls the abstract createRows from inside this constructor, before subclass field
		// initializers run. Fields that subclasses assign in createRows must therefore have no
		// initializer, or it would reset them afterwards.
		addContent(ctx, innerLayout);
		// Cancel comes first and OK last. The hidden validation placeholder is added only to the
		// last wrapper, so it ends up next to OK.
		createButtonRow(Arrays.asList(getButtonCancel(ctx), getButtonOK(ctx)), layout);

		configureDialog(ctx, titleKey);
	}

	/**
	 * Create a new textbox with default styling.
	 *
	 * @param value
	 *           initial value for the text field
	 *
	 * @return a newly created text box.
	 */
	protected Textbox addNewTextbox(final String value)
	{
		final Textbox textBox = new Textbox();
		textBox.setValue(value);
		textBox.setSclass("ye-input-text ye-com_hybris_cockpitng_editor_defaulttext");
		return textBox;
	}

	private Vlayout addNewInnerLayout(final Vlayout layout)
	{
		final Vlayout innerLayout = addNewLayout("padding-bottom:none", layout);
		innerLayout.setZclass("z-vlayout-inner");
		return innerLayout;
	}

	private Vlayout addNewLayout(final String style, final Component parent)
	{
		final Vlayout layout = new Vlayout();
		layout.setStyle(style);
		parent.appendChild(layout);
		return layout;
	}

	/**
	 * @return the userinput from the dialog. Only intended for use by the "okay" handler.
	 */
	abstract T getSettings();

	private Component createInfoLabel(final ActionContext<?> ctx, final String infoLabelKey, final Component parent)
	{
		final Label label = new Label();
		label.setMultiline(true);
		label.setValue(ctx.getLabel(infoLabelKey));

		final Hbox box = new Hbox();
		box.setStyle("margin:15px");
		box.appendChild(label);
		parent.appendChild(box);
		return box;
	}

	private void configureDialog(final ActionContext<?> ctx, final String titleKey)
	{
		setTitle(ctx.getLabel(titleKey));
		setSclass("yw-modal-configurableFlow yw-modal-configurableFlow-medium z-window-highlighted");
		setClosable(true);
		setBorder(false);
		setShadow(true);
		// The window attaches itself to the page of the current ZK execution. The dialog must
		// therefore be constructed while a ZK request or event is being processed.
		setPage(((ExecutionCtrl) Executions.getCurrent()).getCurrentPage());
		setHflex("min");
		setPosition("center");
	}

	private Component addContent(final ActionContext<?> ctx, final Component parent)
	{
		final Div content = createDiv("yw-wizard-content", parent);

		for (final Component row : createRows(ctx))
		{
			content.appendChild(row);
		}

		return content;
	}

	/**
	 * Convenience method that creates two div segments with a given label and user control to implement a standard-layout
	 * simple row.
	 *
	 * @param label
	 *           the label on the left
	 * @param field
	 *           the "interactive" element on the right
	 * @return component container holding {@code label} and {@code field}.
	 */
	protected Component createRow(final Label label, final Component field)
	{
		final Div row = new Div();
		final Div frame = createDiv("yw-wizard-property ye-validation-none", row);

		label.setClass("yw-wizard-property-label");
		frame.appendChild(label);
		final Div inputFrame = createDiv("ye-validation-none", frame);
		// An empty validation panel div is placed before the field in every row.
		createDiv("ye-validation-panel z-div", inputFrame).appendChild(new Div());
		inputFrame.appendChild(field);
		return row;
	}

	abstract List<Component> createRows(ActionContext<?> ctx);

	private Button getButtonOK(final ActionContext<?> ctx)
	{
		final Button btnOK = new Button(ctx.getLabel(LABEL_BUTTON_OK));
		btnOK.setClass("yw-btn-primary");
		btnOK.addEventListener("onClick", event -> onOkay());
		return btnOK;
	}

	private void onOkay()
	{
		try
		{
			// Settings are read before detaching. The finally block closes the dialog even if the
			// callback throws, and the exception still propagates afterwards.
			okAction.okAction(getSettings());
		}
		finally
		{
			detach();
		}
	}

	private Button getButtonCancel(final ActionContext<?> ctx)
	{
		final Button btnCancel = new Button(ctx.getLabel(LABEL_BUTTON_CANCEL));
		// Cancel only closes the dialog; the OK callback is never invoked.
		btnCancel.addEventListener("onClick", event -> detach());
		return btnCancel;
	}

	private Component createButtonRow(final List<Component> buttons, final Vlayout parent)
	{
		final Vlayout section = addNewInnerLayout(parent);

		final Div footer = createDiv("yw-wizard-navigation", section);
		createDiv("yw-left-pack", footer);

		final Div rightPart = createDiv("yw-right-pack", footer);

		for (int i = 0; i < buttons.size(); i++)
		{
			final Div wrapper = createDiv("yw-component-wrapper", rightPart);
			wrapper.appendChild(buttons.get(i));

			// Only the last button gets the hidden validation-results placeholder.
			if (i == buttons.size() - 1)
			{
				final Div placeHolder = createDiv(
						"ye-validation-results-popup y-popup ye-wizard-validation-popup z-window z-window-noborder z-window-noheader z-window-embedded",
						wrapper);
				placeHolder.setStyle("display:none");
			}
		}

		return footer;
	}

	private Div createDiv(final String cssClass, final Component parent)
	{
		final Div div = new Div();
		div.setClass(cssClass);
		// A null parent is allowed and yields a div attached to nothing.
		if (parent != null)
		{
			parent.appendChild(div);
		}
		return div;
	}

}
