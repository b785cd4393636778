/*
 * Abstract base for providers whose subclasses supply overlay views through createViews.
 * Construction throws InvalidPSPDFKitLicenseException unless uf.j().a() returns true, so no
 * subclass instance exists when that check fails.
 */
package app;

import android.view.View;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.uf;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOverlayViewProvider implements OverlayProvider {
    public final List<Object> items;

    public abstract List<View> createViews();

    protected BaseOverlayViewProvider() {
        this.items = new ArrayList<>();
        // items is already assigned here, but on a false result the constructor throws instead of
        // returning.
        if (uf.j().a()) {
            return;
        }
        throw new InvalidPSPDFKitLicenseException("Using the OverlayViewProvider requires the annotations component.");
    }
}
