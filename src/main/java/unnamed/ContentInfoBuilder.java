/*
 * Builder for a ContentInfoWrapper: set extras, source and link URI, then call build.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilder {

    ContentInfoWrapper build();

    void setExtras(Bundle extras);

    void setSource(int source);

    void setLinkUri(Uri linkUri);
}
