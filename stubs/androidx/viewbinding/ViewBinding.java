// Stand-in: androidx.viewbinding is not served by the registries reached here; this is the
// one member the generated binding classes use.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
