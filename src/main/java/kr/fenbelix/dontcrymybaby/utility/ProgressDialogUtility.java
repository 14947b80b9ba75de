/*
 * Shows one shared full-screen progress dialog with an optional text line, kept in static fields
 * so all callers use the same instance. The first showProgressDialog call builds and displays it,
 * and later calls while it exists only change the text. dismissProgressDialog closes it and clears
 * the reference, so the next show builds a fresh dialog from the given activity.
 */
package kr.fenbelix.dontcrymybaby.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import kr.fenbelix.dontcrymybaby.R;

public class ProgressDialogUtility {
	private static ProgressDialog progressDialog;
	/**
	 * This is the text view of the last inflated layout, and it is set in the same step as
	 * progressDialog.
	 */
	private static TextView progressMessage;
	
	/**
	 * Does nothing while no dialog exists. A null string hides the text line instead of showing
	 * empty text.
	 */
	public static void setProgressDialogChangeMessage(String  contentString){
		
		if(progressDialog!=null){
			if(contentString!=null){
				progressMessage.setVisibility(View.VISIBLE);
				progressMessage.setText(contentString);
			} else {
				progressMessage.setVisibility(View.GONE);
			}
		}

	}
	
	public static void showProgressDialog(Context context, DialogInterface.OnCancelListener  onCancelListener, String contentString){
		// The context must be an Activity. A finishing activity gets neither a dialog nor a text
		// update.
		Activity activity = (Activity)context;
        if( activity.isFinishing()) return;
		if(null==progressDialog){
			
			LayoutInflater inflater = activity.getLayoutInflater();
			View progressDialog_layout = inflater.inflate(R.layout.progressdialog_layout, null);
			progressMessage = progressDialog_layout.findViewById(R.id.progress_dialog_text);

			progressDialog = new ProgressDialog(activity);
			
			// The size comes from the full display, so the dialog covers the whole screen. These
			// attributes are set on the window only after show().
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.copyFrom(progressDialog.getWindow().getAttributes());
	        int windowsWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
	        int windowsHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
	        params.width = windowsWidth;
	        params.height = windowsHeight;			
			
			progressDialog.show();
			progressDialog.getWindow().setAttributes(params);
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			progressDialog.setContentView(progressDialog_layout);
			// Returning true swallows both the press and the release of the search key. Every
			// other key, including back, keeps its default handling.
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_SEARCH) {
							return true;
						}
					} else if (event.getAction() == KeyEvent.ACTION_UP) {
						if (keyCode == KeyEvent.KEYCODE_SEARCH) {
							return true;
						}
					}
					return false;
				}
			});
			// With a listener, the back key cancels the dialog and calls that listener. Without
			// one, only dismissProgressDialog can close it.
			if(onCancelListener!=null){
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(onCancelListener);
			}else{
				progressDialog.setCancelable(false);
			}
			progressDialog.setCanceledOnTouchOutside(false);
		}	
		setProgressDialogChangeMessage(contentString);
	}

	public static void dismissProgressDialog(){
		if(null!=progressDialog){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}	
}
