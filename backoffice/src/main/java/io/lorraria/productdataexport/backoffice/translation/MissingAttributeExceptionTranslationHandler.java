/*
 * Recognises a ProductDataExportMissingAttributeInterceptorException anywhere in a cause chain and
 * renders it through the base class's attribute message under the mandatory-attributes label key.
 * The exception supplies the type code and the codes of the attributes to name.
 */
package io.lorraria.productdataexport.backoffice.translation;

import com.hybris.cockpitng.labels.LabelService;
import com.hybris.cockpitng.service.ExceptionTranslationHandler;

import io.lorraria.productdataexport.intercepting.ProductDataExportMissingAttributeInterceptorException;

import java.util.Set;

public class MissingAttributeExceptionTranslationHandler
    extends AbstractAttributeExceptionTranslationHandler<ProductDataExportMissingAttributeInterceptorException>
    implements ExceptionTranslationHandler {

  public MissingAttributeExceptionTranslationHandler(LabelService labelService) {
    super(labelService);
  }

  @Override
  protected Set<String> getAttributeCodes(ProductDataExportMissingAttributeInterceptorException exception) {
    // Each code is prefixed with the type code and a dot before its label is looked up.
    return exception.getAttributeCodes();
  }

  @Override
  protected String getTypeCode(ProductDataExportMissingAttributeInterceptorException exception) {
    return exception.getTypeCode();
  }

  @Override
  protected Class<ProductDataExportMissingAttributeInterceptorException> getExceptionClass() {
    return ProductDataExportMissingAttributeInterceptorException.class;
  }

  @Override
  protected String getTranslationKey() {
    // The label for this key gets the attribute label set, the type label and the exception
    // message as its three arguments.
    return "exceptiontranslation.mandatoryattributes.error";
  }
}
