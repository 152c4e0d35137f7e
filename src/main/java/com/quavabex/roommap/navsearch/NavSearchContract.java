/*
 * Empty View and Presenter interfaces that type the navigation screen's MVP pair.
 */
package com.quavabex.roommap.navsearch;

public class NavSearchContract {

    interface View {
    }

    interface Presenter {

    }
}
