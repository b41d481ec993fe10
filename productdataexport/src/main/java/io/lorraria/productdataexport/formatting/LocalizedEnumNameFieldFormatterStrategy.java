package io.lorraria.productdataexport.formatting;

import de.hybris.platform.core.HybrisEnumValue;
import de.hybris.platform.enumeration.EnumerationService;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

import io.lorraria.productdataexport.ProductDataExportException;
import io.lorraria.productdataexport.managing.ExportContext;

import java.util.Locale;

/**
 * Strategy has to be plugged for the export of name values for fields of the type {@code HybrisEnumValue}.
 *
 * Strategy for getting localized enum names
 */
public class LocalizedEnumNameFieldFormatterStrategy extends AbstractExportContextFieldFormatter<HybrisEnumValue> implements FieldFormatterStrategy {

    private final CommonI18NService commonI18NService;
    private final EnumerationService enumerationService;

    public LocalizedEnumNameFieldFormatterStrategy(CommonI18NService commonI18NService, EnumerationService enumerationService) {
        this.commonI18NService = commonI18NService;
        this.enumerationService = enumerationService;
    }

    /**
     * No check of the {@code ExportContext} values are needed here since this strategy attempts to localize the enum text values if possible.
     */
    @Override
    public void assertValidTypedContext(ExportContext context) {
        //EMPTY
    }

    /**
     * Returns the localized, non-null string name of the given {@code HybrisEnumValue}.
     *
     * @return the localized enum name; if no localized name is found,
     * the raw HybrisEnumValue string will be returned instead.
     */
    @Override
    @SuppressWarnings("squid:MethodCyclomaticComplexity")
    protected String formatInternal(HybrisEnumValue source, ExportContext context) {
        // Without a language iso code, the name is looked up with a null locale.
        String languageIsoCode = context.getLanguageIsoCode();
        Locale loc = null;
        if (languageIsoCode != null) {
            loc = commonI18NService.getLocaleForIsoCode(languageIsoCode);
        }
        String localizedName = enumerationService.getEnumerationName(source, loc);
        // Falls back to String.valueOf(source), so a missing localized name never yields null.
        if (localizedName == null) {
            return String.valueOf(source);
        }
        return localizedName;
    }

    @Override
    protected HybrisEnumValue cast(Object source) {
        if (source instanceof HybrisEnumValue) {
            return (HybrisEnumValue) source;
        }
        // Any other type is a configuration error, and the message names the offending class.
        throw new ProductDataExportException("Invalid type provided. Not an HybrisEnumValue: " + source.getClass());
    }
}
