/*
 * Callback for reacting to a button press on a CustomDialog.
 */
package kr.fenbelix.dontcrymybaby.listener;

import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.custom.CustomDialog;

public interface ICustomDialogBtnListener {
    
    /**
     * Passes the dialog instance along with an index, a flag, a count and a string list.
     */
    public void onDialogBtnClick(final CustomDialog customDialog, final int which, final boolean isCheck, final int length, final ArrayList<String> checkedItems);
    
}
