/*
 * Callback that takes an action type and any number of untyped arguments.
 */
package com.fenvidor.docc.mobile.view.doc;

public interface OnActionPerformListener {

    void onActionPerform(ActionType actionType, Object... args);

}
