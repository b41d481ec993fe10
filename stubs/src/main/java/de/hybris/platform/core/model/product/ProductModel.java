package de.hybris.platform.core.model.product;

import de.hybris.platform.catalog.enums.ArticleApprovalStatus;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.catalog.model.ProductFeatureModel;
import de.hybris.platform.category.model.CategoryModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.europe1.model.PriceRowModel;
import de.hybris.platform.europe1.model.TaxRowModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for SAP Commerce's ProductModel: keeps its values by qualifier. Only the members this project calls;
 * exportHash is this extension's attribute (cronjob PK to content hash).
 */
public class ProductModel extends ItemModel {

	private static final long serialVersionUID = 1L;

	public static final String CODE = "code";
	public static final String EAN = "ean";
	public static final String ONLINEDATE = "onlineDate";
	public static final String NAME = "name";
	public static final String CATALOGVERSION = "catalogVersion";
	public static final String SUPERCATEGORIES = "supercategories";
	public static final String FEATURES = "features";
	public static final String EUROPE1PRICES = "europe1Prices";
	public static final String EUROPE1TAXES = "europe1Taxes";
	public static final String EXPORTHASH = "exportHash";
	public static final String APPROVALSTATUS = "approvalStatus";

	public String getCode() {
		return getProperty(CODE);
	}

	public void setCode(final String value) {
		setProperty(CODE, value);
	}

	public String getEan() {
		return getProperty(EAN);
	}

	public void setEan(final String value) {
		setProperty(EAN, value);
	}

	public Date getOnlineDate() {
		return getProperty(ONLINEDATE);
	}

	public void setOnlineDate(final Date value) {
		setProperty(ONLINEDATE, value);
	}

	public String getName() {
		return getName(getSessionLocale());
	}

	public String getName(final Locale loc) {
		return getProperty(NAME, loc);
	}

	public void setName(final String value) {
		setName(value, getSessionLocale());
	}

	public void setName(final String value, final Locale loc) {
		setProperty(NAME, loc, value);
	}

	public CatalogVersionModel getCatalogVersion() {
		return getProperty(CATALOGVERSION);
	}

	public void setCatalogVersion(final CatalogVersionModel value) {
		setProperty(CATALOGVERSION, value);
	}

	public Collection<CategoryModel> getSupercategories() {
		return getCollection(SUPERCATEGORIES);
	}

	public void setSupercategories(final Collection<CategoryModel> value) {
		setProperty(SUPERCATEGORIES, value);
	}

	public List<ProductFeatureModel> getFeatures() {
		return getList(FEATURES);
	}

	public void setFeatures(final List<ProductFeatureModel> value) {
		setProperty(FEATURES, value);
	}

	public Collection<PriceRowModel> getEurope1Prices() {
		return getCollection(EUROPE1PRICES);
	}

	public void setEurope1Prices(final Collection<PriceRowModel> value) {
		setProperty(EUROPE1PRICES, value);
	}

	public Collection<TaxRowModel> getEurope1Taxes() {
		return getCollection(EUROPE1TAXES);
	}

	public void setEurope1Taxes(final Collection<TaxRowModel> value) {
		setProperty(EUROPE1TAXES, value);
	}

	public Map<String,String> getExportHash() {
		return getProperty(EXPORTHASH);
	}

	public void setExportHash(final Map<String,String> value) {
		setProperty(EXPORTHASH, value);
	}

	public ArticleApprovalStatus getApprovalStatus() {
		return getProperty(APPROVALSTATUS);
	}

	public void setApprovalStatus(final ArticleApprovalStatus value) {
		setProperty(APPROVALSTATUS, value);
	}
}
