/*
 * Unit tests for the attribute extractor against mocked model, i18n and validation services, where
 * stubbed getAttributeValue calls stand in for attribute reads. Each test stubs the field
 * configuration's descriptor chain and runs extract through a real ExportContext wrapping a mocked
 * cron job. It then checks the returned value. Validation accepts every descriptor, and any
 * language code maps to Locale.GERMAN.
 */
package io.lorraria.productdataexport.extracting;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.order.delivery.DeliveryModeModel;
import de.hybris.platform.core.model.order.payment.PaymentModeModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.model.ModelService;

import io.lorraria.productdataexport.dataaccess.IndexedAttributeDescriptor;
import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.managing.FieldConfig;
import io.lorraria.productdataexport.model.AttributeFieldConfigModel;
import io.lorraria.productdataexport.model.ExportCronJobModel;
import io.lorraria.productdataexport.validation.ExportValidationService;

import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnitRunner;

/**
 * tests for extracting products attribute
 */
@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class AttributeFieldExtractorStrategyTest
{

	/**
	 * Built in setUp for each test with the mocked services.
	 */
	private AttributeFieldExtractorStrategy strategy;

	@Mock
	private ProductModel product;

	@Mock
	private AttributeFieldConfigModel fieldConfigModel;

	@Mock
	private FieldConfig fieldConfig;

	/**
	 * Shared as the descriptor model of every indexed descriptor built below.
	 */
	@Mock
	private AttributeDescriptorModel attributeDescriptor;

	/**
	 * The mocked cron job backs each ExportContext; only testCollectionValue stubs its session
	 * language.
	 */
	@Mock
	private ExportCronJobModel context;

	@Mock
	private ModelService modelService;

	@Mock
	private CommonI18NService commonI18NService;

	@Mock
	private ExportValidationService exportValidationService;

	@Before
	public void setUp()
	{
		when(fieldConfig.getModel()).thenReturn(fieldConfigModel);

		strategy = new AttributeFieldExtractorStrategy(modelService, exportValidationService, commonI18NService);

		when(commonI18NService.getLocaleForIsoCode(any())).thenReturn(Locale.GERMAN);
		when(fieldConfig.getModel()).thenReturn(fieldConfigModel);
		// Accepts every descriptor, so validation never cuts a chain short.
		when(exportValidationService.isExportValidAttributeDescriptor(any(IndexedAttributeDescriptor.class))).thenReturn(Boolean.TRUE);
	}

	@Test
	public void testEan()
	{
		final String productEan = "123456789";
		when(fieldConfig.getIndexedAttributeDescriptors())
				.thenReturn(asList(createIndexAttrDescriptor(ProductModel.EAN)));
		when(modelService.getAttributeValue(product, ProductModel.EAN)).thenReturn(productEan);
		assertEquals(productEan, strategy.extract(product, fieldConfig, new ExportContext(context)));
	}

	/**
	 * Traced: product to [dm1, dm2]; those to [pm1, pm3] and [pm2, pm1], flattened and
	 * de-duplicated to [pm1, pm3, pm2]; then each localized description, stubbed as a one-element
	 * list, flattened to three distinct strings.
	 */
	@Test
	public void testCollectionValue()
	{
		final LanguageModel language = mock(LanguageModel.class);
		// The last step matches the payment mode stubs only if read with Locale.GERMAN, which the
		// i18n stub returns for any code.
		when(language.getIsocode()).thenReturn(Locale.GERMAN.getISO3Language());
		when(context.getSessionLanguage()).thenReturn(language);

		// Null indexes keep whole collections at every step; only the description step is
		// localized.
		when(fieldConfig.getIndexedAttributeDescriptors())
				.thenReturn(asList(
						createIndexAttrDescriptor("deliveryModes", null, Boolean.FALSE),
						createIndexAttrDescriptor("supportedPaymentModes", null, Boolean.FALSE),
						createIndexAttrDescriptor(PaymentModeModel.DESCRIPTION, null, Boolean.TRUE)));

		final PaymentModeModel paymentMode1 = mockPaymentMode("paymentMode1");
		final PaymentModeModel paymentMode2 = mockPaymentMode("paymentMode2");
		final PaymentModeModel paymentMode3 = mockPaymentMode("paymentMode3");

		final DeliveryModeModel deliveryMode1 = mockDeliveryMode(paymentMode1, paymentMode3);
		// paymentMode1 sits under both delivery modes, so the expected size of three checks
		// de-duplication.
		final DeliveryModeModel deliveryMode2 = mockDeliveryMode(paymentMode2, paymentMode1);

		when(modelService.getAttributeValue(product, "deliveryModes")).thenReturn(
				asList(deliveryMode1, deliveryMode2)
		);

		final Object value = strategy.extract(product, fieldConfig, new ExportContext(context));

		if (value instanceof Collection)
		{
			final Collection<?> result = (Collection<?>) value;
			assertTrue(result.contains("paymentMode1"));
			assertTrue(result.contains("paymentMode2"));
			assertTrue(result.contains("paymentMode3"));
			assertEquals(3, result.size());
		}
		else
		{
			fail("Result has to be a collection.");
		}
	}

	private PaymentModeModel mockPaymentMode(final String description)
	{
		final PaymentModeModel paymentMode = mock(PaymentModeModel.class);
		// Stubbed only for the localized read; a plain read would return the mock's default null,
		// and the mode would drop out of the result.
		when(modelService.getAttributeValue(paymentMode, PaymentModeModel.DESCRIPTION, Locale.GERMAN))
				.thenReturn(asList(description));
		return paymentMode;
	}

	private DeliveryModeModel mockDeliveryMode(final PaymentModeModel... paymentModes)
	{
		final DeliveryModeModel deliveryMode = mock(DeliveryModeModel.class);
		// Each delivery mode yields its payment modes as a list, which the next step reads element
		// by element.
		when(modelService.getAttributeValue(deliveryMode, DeliveryModeModel.SUPPORTEDPAYMENTMODES))
				.thenReturn(asList(paymentModes));
		return deliveryMode;
	}

	/**
	 * Single-step chain returning the stubbed Date unchanged.
	 */
	@Test
	public void testOnlineDate()
	{
		final Date onlineDate = new Date();
		when(fieldConfig.getIndexedAttributeDescriptors())
				.thenReturn(asList(createIndexAttrDescriptor(ProductModel.ONLINEDATE)));
		when(modelService.getAttributeValue(product, ProductModel.ONLINEDATE)).thenReturn(onlineDate);
		assertEquals(onlineDate, strategy.extract(product, fieldConfig, new ExportContext(context)));
	}


	private IndexedAttributeDescriptor createIndexAttrDescriptor(final String qualifier)
	{
		// Shorthand for single-attribute tests: index 0, not localized.
		return createIndexAttrDescriptor(qualifier, 0, false);
	}

	private IndexedAttributeDescriptor createIndexAttrDescriptor(
			final String qualifier,
			final Integer index,
			final boolean localized)
	{
		final IndexedAttributeDescriptor indAttrDesc = new IndexedAttributeDescriptor();
		indAttrDesc.setDescriptor(attributeDescriptor);
		indAttrDesc.setIndex(index);
		indAttrDesc.setLocalized(localized);
		indAttrDesc.setQualifier(qualifier);
		return indAttrDesc;
	}

}
