/*
 * Callback for a tapped row, given its view and adapter position.
 */
package com.jalvenix.allgrouplinks;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view,int position);
}
