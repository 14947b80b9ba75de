package kr.fenbelix.dontcrymybaby.listener;

import android.widget.Adapter;

// AdapterView 에서 SubItemClick 을 해당화면에서처리하기 위한 listener

public interface ISubItemClickListener {

    /**
     * The adapter is passed, so one listener can serve several lists.
     */
    public void onSubItemClick(Adapter adapter, int position);
    public void onSubItemDeleteClick(Adapter adapter, int position);

}
