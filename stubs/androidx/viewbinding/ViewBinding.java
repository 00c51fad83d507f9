// Stands in for androidx.viewbinding (Google's repository is not reachable): the type every view binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
