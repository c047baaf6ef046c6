/*
 * Spinner adapter over plain strings that adds nothing to AbstractSpinerAdapter.
 */
package com.example.bitcoiner.printchicken.ui.adapter;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {
    public NormalSpinerAdapter(Context context){
        super(context);
    }
}
