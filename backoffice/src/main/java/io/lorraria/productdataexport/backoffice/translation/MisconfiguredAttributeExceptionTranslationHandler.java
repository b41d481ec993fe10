/*
 * Recognises a ProductDataExportMisconfiguredAttributeInterceptorException anywhere in a cause
 * chain and renders it through the base class's attribute message under the
 * misconfigured-attributes label key. The exception's own accessors provide the type code and
 * attribute codes that the base class labels.
 */
package io.lorraria.productdataexport.backoffice.translation;

import com.hybris.cockpitng.labels.LabelService;
import com.hybris.cockpitng.service.ExceptionTranslationHandler;

import io.lorraria.productdataexport.intercepting.ProductDataExportMisconfiguredAttributeInterceptorException;

import java.util.Set;

public class MisconfiguredAttributeExceptionTranslationHandler
    extends
    AbstractAttributeExceptionTranslationHandler<ProductDataExportMisconfiguredAttributeInterceptorException>
    implements ExceptionTranslationHandler {

  public MisconfiguredAttributeExceptionTranslationHandler(LabelService labelService) {
    super(labelService);
  }

  @Override
  protected Class<ProductDataExportMisconfiguredAttributeInterceptorException> getExceptionClass() {
    return ProductDataExportMisconfiguredAttributeInterceptorException.class;
  }

  @Override
  protected Set<String> getAttributeCodes(ProductDataExportMisconfiguredAttributeInterceptorException exception) {
    // Each code returned here is joined with getTypeCode's result to form one per-attribute label
    // lookup.
    return exception.getAttributeCodes();
  }

  @Override
  protected String getTypeCode(ProductDataExportMisconfiguredAttributeInterceptorException exception) {
    return exception.getTypeCode();
  }

  @Override
  protected String getTranslationKey() {
    // The label for this key receives the attribute label set, the type label and the exception
    // message as arguments 0 to 2.
    return "exceptiontranslation.misconfigured.attributes.error";
  }
}
