/*
 * Unchecked exception for failures during product data export. It either wraps a cause under a
 * fixed default message or carries a message supplied by the caller.
 */
package io.lorraria.productdataexport;

public class ProductDataExportException extends RuntimeException {

    private static final long serialVersionUID = 681740627846973829L;

    public ProductDataExportException(final Throwable nested) {
        super("An error occured during product data export.", nested);
    }

    public ProductDataExportException(final String message) {
        super(message);
    }

    public ProductDataExportException(final String message, final Throwable nested) {
        super(message, nested);
    }

    protected ProductDataExportException(final String message, final Throwable cause, final boolean enableSuppression, final boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    @Override
    public String toString() {
        // Builds "ClassName - Message: text" and appends ", Throwable: " plus the cause's own
        // toString only when a cause exists; 120 only presizes the buffer.
        final StringBuilder sb = new StringBuilder(120);
        sb.append(getClass().getName()).append(" - Message: ").append(getMessage());
        if (getCause() != null) {
            sb.append(", Throwable: ").append(getCause().toString());
        }

        return sb.toString();
    }
}
