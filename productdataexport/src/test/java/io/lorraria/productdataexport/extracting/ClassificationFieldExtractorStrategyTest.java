/*
 * Unit tests for the classification extractor. They use a mocked product whose features point
 * through one shared assignment to the configured classification attribute. The first test covers
 * the single-value path. The second checks that a fallback-language feature is exported only when
 * no feature exists in the session language.
 */
package io.lorraria.productdataexport.extracting;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.when;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.model.ProductFeatureModel;
import de.hybris.platform.catalog.model.classification.ClassAttributeAssignmentModel;
import de.hybris.platform.catalog.model.classification.ClassificationAttributeModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;

import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.managing.FieldConfig;
import io.lorraria.productdataexport.model.ClassificationAttributeConfigModel;
import io.lorraria.productdataexport.model.ExportCronJobModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.junit.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class ClassificationFieldExtractorStrategyTest
{

    /**
     * Arbitrary Long from the clock, compared by value in assertEquals.
     */
    private final Long featureValue = System.nanoTime();

    private ClassificationFieldExtractorStrategy strategy;

    @Mock
    private ProductModel product;

    @Mock
    private ProductFeatureModel feature;

    @Mock
    private ProductFeatureModel fallbackFeature;

    @Mock
    private ClassAttributeAssignmentModel assignment;

    @Mock
    private ClassificationAttributeConfigModel fieldConfigModel;

    @Mock
    private FieldConfig fieldConfig;

    @Mock
    private ClassificationAttributeModel attributeDescriptor;

    @Mock
    private ExportCronJobModel context;

    @Before
    public void setUp()
    {
        strategy = new ClassificationFieldExtractorStrategy();

        when(feature.getClassificationAttributeAssignment()).thenReturn(assignment);
        when(assignment.getClassificationAttribute()).thenReturn(attributeDescriptor);
        when(feature.getValue()).thenReturn(featureValue);
        // One matching feature with no language stubbed, so the mock returns null and the feature
        // counts as language-neutral.
        when(product.getFeatures()).thenReturn(asList(feature));
        when(fieldConfig.getFieldDescriptor()).thenReturn(attributeDescriptor);
        when(fieldConfig.getModel()).thenReturn(fieldConfigModel);
    }

    @Test
    public void test()
    {
        // One match is returned bare, not as a one-element list.
        final Object value = strategy.extract(product, fieldConfig, new ExportContext(context));
        assertEquals(featureValue, value);
    }

    @Test
    public void fallbackLanguageOnlyWhereTheLanguageHasNoValue()
    {
        // Real language models: German lists English as its fallback and is the session language.
        final LanguageModel english = new LanguageModel();
        english.setIsocode("en");
        final LanguageModel german = new LanguageModel();
        german.setIsocode("de");
        german.setFallbackLanguages(asList(english));
        when(context.getSessionLanguage()).thenReturn(german);
        when(feature.getLanguage()).thenReturn(german);
        // Shares the assignment, so this feature also matches the field descriptor.
        when(fallbackFeature.getClassificationAttributeAssignment()).thenReturn(assignment);
        when(fallbackFeature.getLanguage()).thenReturn(english);
        when(product.getFeatures()).thenReturn(asList(feature, fallbackFeature));
        // A German value exists, so the English feature is filtered out and the single German
        // value is returned.
        assertEquals(featureValue, strategy.extract(product, fieldConfig, new ExportContext(context)));

        when(fallbackFeature.getValue()).thenReturn("fallback");
        // Only the English feature remains, leaving no German value, so the fallback value is
        // exported.
        when(product.getFeatures()).thenReturn(asList(fallbackFeature));
        assertEquals("fallback", strategy.extract(product, fieldConfig, new ExportContext(context)));
    }

}
