/*
 * A support-library Fragment that adds nothing to its base class, so it shows no view of its own.
 */
package com.cyvaren.hanyshaker;

import android.support.v4.app.Fragment;

public class Singles extends Fragment {
}
