package io.lorraria.productdataexport.managing;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.c2l.C2LItemModel;
import de.hybris.platform.core.model.c2l.CurrencyModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import io.lorraria.productdataexport.enums.CSVExportType;
import io.lorraria.productdataexport.model.ExportCronJobModel;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Necessary static context to export. Could be used in multiple threads.
 */
public class ExportContext {

	/**
	 * Only isocodes, PKs, the code and the enum are kept, not the models. All fields are final and
	 * the language set is never changed after construction, which is what lets one instance be
	 * shared across threads.
	 */
	private final String languageIsocode;
	private final Set<String> fallbackLanguageIsoCodes;
	private final PK catalogVersionPk;
	private final PK catalogVersionDefaultCurrencyPk;
	private final CSVExportType exportType;
	private final PK cronJobPk;
	private final String cronJobCode;

	/**
	 * Full constructor.
	 *
	 * @param cronJob never <code>null</code>.
	 */
	public ExportContext(final ExportCronJobModel cronJob) {
		this.cronJobPk = cronJob.getPk();
		this.cronJobCode = cronJob.getCode();
		final LanguageModel sessionLanguage = cronJob.getSessionLanguage();
		// Without a session language the isocode is null and the fallback set is empty. So
		// isLanguage(null) is true and isFallbackLanguage is always false.
		if (sessionLanguage == null) {
			this.languageIsocode = null;
			this.fallbackLanguageIsoCodes = new HashSet<>();
		} else {
			this.languageIsocode = sessionLanguage.getIsocode();
			// Fallback languages are reduced to their isocodes. Duplicate codes collapse, and
			// later checks compare codes, not instances.
			this.fallbackLanguageIsoCodes = sessionLanguage.getFallbackLanguages().stream()
			                                               .map(C2LItemModel::getIsocode)
			                                               .collect(Collectors.toSet());
		}
		// Without a catalog version both PKs stay null. Matching then succeeds only for a null
		// catalog version and a null currency.
		this.catalogVersionPk = initCatalogVersionPk(cronJob.getCatalogVersion());
		this.catalogVersionDefaultCurrencyPk = initCatalogVersionDefaultCurrencyPk(cronJob.getCatalogVersion());
		this.exportType = cronJob.getExportType();
	}

	/**
	 * Checks whether given language is the same language as given for this export process.
	 *
	 * @param language can be <code>null</code> to check against null language.
	 * @return <code>true</code> if code-isocodes equal.
	 */
	public boolean isLanguage(final LanguageModel language) {
		// A null language matches only when the export has no language either.
		if (language == null) {
			return this.languageIsocode == null;
		}
		return Objects.equals(this.languageIsocode, language.getIsocode());
	}

	/**
	 * Checks whether isocode of given language matches isocode of one of the fallback languages of current export language.
	 *
	 * @param language to check against fallback-languages of current export language.
	 * @return <code>true</code> if isocode of given language matches one of the isocodes of current fallback languages.
	 */
	public boolean isFallbackLanguage(final LanguageModel language) {
		if (language == null) {
			return false;
		}
		return this.fallbackLanguageIsoCodes.contains(language.getIsocode());
	}

	public String getLanguageIsoCode() {
		return this.languageIsocode;
	}

	/**
	 * Checks whether given catalog version is the export's catalog version and given currency
	 * is the default currency of the export's catalog version.
	 *
	 * @param catalogVersion to check against the export's catalog version, can be <code>null</code>.
	 * @param currency to check against the default currency, can be <code>null</code>.
	 * @return <code>true</code> if both match.
	 */
	public boolean matchCatalogVersionAndCurrency(final CatalogVersionModel catalogVersion, final CurrencyModel currency) {
		// Compared by PK, so distinct model instances of the same catalog version still match.
		return Objects.equals(catalogVersion == null ? null : catalogVersion.getPk(), this.catalogVersionPk)
		        && matchCurrency(currency);
	}

	/**
	 * Match currency against default catalog version's currency.
	 *
	 * @param currency can be <code>null</code>.
	 * @return <code>true</code> if the currency matches.
	 */
	public boolean matchCurrency(final CurrencyModel currency) {
		return Objects.equals(currency == null ? null : currency.getPk(), this.catalogVersionDefaultCurrencyPk);
	}

	private static PK initCatalogVersionPk(final CatalogVersionModel catalogVersion) {
		if (catalogVersion == null) {
			return null;
		}
		return catalogVersion.getPk();
	}

	/**
	 * Null when the catalog version or its default currency is missing. matchCurrency then accepts
	 * only a null currency.
	 */
	private static PK initCatalogVersionDefaultCurrencyPk(final CatalogVersionModel catalogVersion) {
		if (catalogVersion == null) {
			return null;
		}
		final CurrencyModel currency = catalogVersion.getDefaultCurrency();
		return currency == null ? null : currency.getPk();
	}

    /**
     * Export type of the cronjob.
     *
     * @return the {@link CSVExportType} of the cronjob
     */
	public CSVExportType getExportType() {
		return this.exportType;
	}


    public PK getCronJobPk() {
		return this.cronJobPk;
	}

    public String getCronJobCode() {
		return this.cronJobCode;
	}

    /**
     * True only when the cron job had a catalog version; the default currency PK may still be
     * null.
     */
    public boolean isCatalogVersionSet() {
		return this.catalogVersionPk != null;
	}
}
