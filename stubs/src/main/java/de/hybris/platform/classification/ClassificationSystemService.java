package de.hybris.platform.classification;

import de.hybris.platform.catalog.model.classification.ClassificationClassModel;
import de.hybris.platform.catalog.model.classification.ClassificationSystemVersionModel;

import java.util.Collection;

/**
 * Stand-in for SAP Commerce's ClassificationSystemService: only the members this project calls.
 */
public interface ClassificationSystemService {

	Collection<ClassificationClassModel> getRootClassesForSystemVersion(ClassificationSystemVersionModel systemVersion);
}
