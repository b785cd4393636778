/* Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md). */
package com.pspdfkit.exceptions;

public class InvalidPSPDFKitLicenseException extends RuntimeException {
    public InvalidPSPDFKitLicenseException(String message) {
        super(message);
    }
}
