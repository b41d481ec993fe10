package de.hybris.platform.servicelayer.i18n;

import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.Locale;

/**
 * Stand-in for SAP Commerce's CommonI18NService: only the members this project calls.
 */
public interface CommonI18NService {

	Locale getLocaleForIsoCode(String isoCode);

	void setCurrentLanguage(LanguageModel language);

	void setCurrentCurrency(CurrencyModel currency);
}
