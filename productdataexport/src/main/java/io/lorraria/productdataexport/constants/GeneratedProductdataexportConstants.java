package io.lorraria.productdataexport.constants;

/**
 * Constants of this extension's type system, as the platform generates them from the items.
 */
public class GeneratedProductdataexportConstants {

	protected GeneratedProductdataexportConstants() {
	}

	public static class Relations {

		/**
		 * Case-sensitive relation code; it has to equal the relation's name in the type system.
		 */
		public static final String CSVEXPORTFIELDCONFIGRELATION = "CSVExportFieldConfigRelation";

		protected Relations() {
		}
	}
}
