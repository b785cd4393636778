package o;

import com.pspdfkit.ui.PdfFragment;

/** Holder of a {@link PdfFragment}. */
public interface FragmentHolder extends ViewerHost {

    /**
     * @return the fragment managed by the holder.
     */
    PdfFragment getFragment();

}
