/*
 * Two click callbacks that identify what was clicked only by an integer type.
 */
package kr.fenbelix.dontcrymybaby.listener;

public interface ISubButtonClickListener {

    public void onSubButtonClick(int type);

    public void onSubItemClick(int type);
    
}
