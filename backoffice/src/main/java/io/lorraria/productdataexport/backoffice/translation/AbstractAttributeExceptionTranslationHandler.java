/*
 * Turns an exception of a subclass-chosen type, found either directly or anywhere in a cause
 * chain, into a localized backoffice message. canHandle and toString both recurse through causes.
 * toString formats the subclass's translation key with three arguments: the labeled attribute
 * codes, the labeled type code and the exception's own message. Subclasses supply the exception
 * class, the key, the type code and the attribute codes.
 */
package io.lorraria.productdataexport.backoffice.translation;

import com.hybris.cockpitng.labels.LabelService;
import com.hybris.cockpitng.service.ExceptionTranslationHandler;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.zkoss.util.resource.Labels;

public abstract class AbstractAttributeExceptionTranslationHandler<T extends Throwable>
    implements ExceptionTranslationHandler {

  private final LabelService labelService;

  public AbstractAttributeExceptionTranslationHandler(LabelService labelService) {
    this.labelService = labelService;
  }

  @Override
  public boolean canHandle(Throwable throwable) {
    if (getExceptionClass().isInstance(throwable)) {
      return true;
    }

    // Recurses down the causes, so a chain with no match ends at a null cause and returns false.
    return throwable.getCause() != null && canHandle(throwable.getCause());
  }

  @Override
  public String toString(Throwable throwable) {
    Optional<T> error = findExceptionInStack(throwable);

    if (error.isPresent()) {
      return getLocalizedMessage(error.get());
    } else {
      // Reached only when no match is in the chain, so every deeper cause also fails and the
      // recursion ends in null.
      return throwable.getCause() == null ? null : toString(throwable.getCause());
    }
  }

  protected abstract Set<String> getAttributeCodes(T exception);

  protected abstract String getTypeCode(T exception);

  protected abstract String getTranslationKey();

  protected abstract Class<T> getExceptionClass();

  protected String getLocalizedMessage(String key, Object... arguments) {
    return Labels.getLabel(key, arguments);
  }

  private String getLocalizedMessage(T exception) {
    // Each code becomes typeCode.attribute (for example Product plus name gives Product.name)
    // before labeling; collecting into a set merges equal labels and keeps no order.
    Set<String> localizedAttribute = getAttributeCodes(exception)
        .stream()
        .map(attr -> getTypeCode(exception) + "." + attr)
        .map(labelService::getObjectLabel)
        .collect(Collectors.toSet());

    // The message arguments are, in order, the attribute label set, the type label and the raw
    // exception message.
    return getLocalizedMessage(getTranslationKey(),
        localizedAttribute,
        labelService.getObjectLabel(getTypeCode(exception)),
        exception.getMessage()
    );
  }

  // Walks the cause chain and returns the first throwable of the handled type
  private Optional<T> findExceptionInStack(Throwable throwable) {
    if (getExceptionClass().isInstance(throwable)) {
      return Optional.of((T) throwable);
    }

    // This check comes after isInstance, which is false for null, so the end of the cause chain
    // yields an empty result.
    if (throwable == null) {
      return Optional.empty();
    }

    return findExceptionInStack(throwable.getCause());
  }
}
