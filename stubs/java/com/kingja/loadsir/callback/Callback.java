// Stand-in for com.kingja.loadsir.callback.Callback (LoadSir, not served): a state page given by
// its layout.
package com.kingja.loadsir.callback;

public abstract class Callback {

    /** Layout resource of this state's page. */
    protected abstract int onCreateView();
}
