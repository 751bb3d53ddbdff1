/*
 * Tells whether the app's resources hold a photo drawable for a country code by looking its name
 * up at run time, not through a compiled resource field. An empty code, or a name with no matching
 * drawable, means no photo.
 */
package provider;

import android.content.res.Resources;

import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

import java.util.Locale;

/**
 * The photo drawable of a country, named "country_" plus the lower-case country code (for example
 * country_tw for "TW"). A country without such a drawable has no photo.
 */
public class CountryPhotoProvider {

    private final Resources resources;
    private final String countryCode;

    public CountryPhotoProvider(Resources resources, String countryCode) {
        this.resources = resources;
        this.countryCode = countryCode;
    }

    public boolean hasPhoto() {
        if (StringUtils.isEmpty(countryCode)) {
            return false;
        }
        // Locale.US keeps the lower-casing the same on every device; under a Turkish locale "IT"
        // would not become "country_it".
        String name = "country_" + countryCode.toLowerCase(Locale.US);
        String rClass = R.class.getName();
        // The package is cut from the R class name, everything before its last dot; getIdentifier
        // returns 0 when no drawable of that name exists.
        return resources.getIdentifier(name, "drawable", rClass.substring(0, rClass.lastIndexOf('.'))) != 0;
    }
}
