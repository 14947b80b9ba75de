/*
 * Callback contract for three clicks; two pass a type code with a Bundle or a position, one passes
 * nothing.
 */
package kr.fenbelix.dontcrymybaby.listener;

import android.os.Bundle;

public interface IAdapterButtonClickListener {

    // 선택팝업 오픈
    public void onShowDialogButtonClick(int type, Bundle bundle);

    // 자장가 설정
    public void onLullabyPhotoSettingButtonClick(int type, int pos);

    // 자장가 녹음하기
    public void onLullabyRecordButtonClick();

}
