package de.hybris.platform.standin;

import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.model.AbstractItemModel;

import java.util.Locale;

/**
 * Stand-in for SAP Commerce's common i18n service: the session language and currency of the current thread; the
 * session language's locale is the one localized getters read.
 */
public class InMemoryCommonI18NService implements CommonI18NService {

	private final ThreadLocal<LanguageModel> currentLanguage = new ThreadLocal<>();
	private final ThreadLocal<CurrencyModel> currentCurrency = new ThreadLocal<>();

	@Override
	public Locale getLocaleForIsoCode(final String isoCode) {
		return Locale.forLanguageTag(isoCode.replace('_', '-'));
	}

	@Override
	public void setCurrentLanguage(final LanguageModel language) {
		currentLanguage.set(language);
		AbstractItemModel.setSessionLocale(language == null ? null : getLocaleForIsoCode(language.getIsocode()));
	}

	@Override
	public void setCurrentCurrency(final CurrencyModel currency) {
		currentCurrency.set(currency);
	}
}
