/*
 * Exports a classification feature value. From the product's features it keeps those assigned to
 * the configured classification attribute and narrows them by language. It then orders them by
 * value position and returns their values. Features with no language are always kept.
 */
package io.lorraria.productdataexport.extracting;

import de.hybris.platform.catalog.model.ProductFeatureModel;
import de.hybris.platform.core.model.product.ProductModel;

import io.lorraria.productdataexport.managing.ExportContext;
import io.lorraria.productdataexport.managing.FieldConfig;
import io.lorraria.productdataexport.model.ClassificationAttributeConfigModel;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ClassificationFieldExtractorStrategy
        extends AbstractFieldExtractorStrategy<ClassificationAttributeConfigModel>
        implements FieldExtractorStrategy
{

    @Override
    public Object extractInternal(
            final ProductModel product, final FieldConfig fieldConfig, final ExportContext context)
    {
        // Features without an attribute assignment are skipped before the equals comparison with
        // the configured field descriptor.
        final List<ProductFeatureModel> attributeFeatures = product.getFeatures().stream()
                .filter(pfm -> Objects.nonNull(pfm.getClassificationAttributeAssignment()))
                .filter(pfm -> Objects.equals(
                        fieldConfig.getFieldDescriptor(),
                        pfm.getClassificationAttributeAssignment().getClassificationAttribute()))
                .collect(Collectors.toList());
        // values in a fallback language only where the export language has none
        final boolean inLanguage = attributeFeatures.stream()
                .anyMatch(pfm -> pfm.getLanguage() != null && context.isLanguage(pfm.getLanguage()));
        // Null positions sort last; the sort is stable, so equal positions keep the product's
        // feature order. Example: German "rot" and English "red", exported in German with English
        // fallback, leave only "rot".
        final List<Object> features = attributeFeatures.stream()
                .filter(pfm -> pfm.getLanguage() == null ||
                        context.isLanguage(pfm.getLanguage()) ||
                        !inLanguage && context.isFallbackLanguage(pfm.getLanguage()))
                .sorted(Comparator.comparing(ProductFeatureModel::getValuePosition,
                        Comparator.nullsLast(Comparator.naturalOrder())))
                .map(ProductFeatureModel::getValue)
                .collect(Collectors.toList());
        // Result shape follows the count: none gives null, one gives its bare value, several give
        // a list of values.
        if (features.isEmpty())
        {
            return null;
        }
        else if (features.size() == 1)
        {
            return features.get(0);
        }
        else
        {
            return features;
        }
    }

    @Override
    protected Class<ClassificationAttributeConfigModel> getType()
    {
        return ClassificationAttributeConfigModel.class;
    }

}
