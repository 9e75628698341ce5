/*
 * Subclass of ShareActivity whose onCreate runs the empty init_ step before the parent's onCreate;
 * it sets no layout.
 */
package com.valmelio.afamily.controller.more;

import android.os.Bundle;

public final class ShareActivity_
    extends ShareActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
    }

}
