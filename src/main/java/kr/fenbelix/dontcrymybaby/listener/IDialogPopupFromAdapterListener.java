/*
 * Callback that passes only an item position so a dialog can open.
 */
package kr.fenbelix.dontcrymybaby.listener;

public interface IDialogPopupFromAdapterListener {

    public void onDialogPopupFromAdapter(int position);

}
