/*
 * A progress dialog whose percentage label and horizontal bar are updated together by setProgress.
 */
package cn.pelsarix.chinaradio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pelsarix.chinaradio.R;

public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
        super(context, R.style._dialog_bg);
    }

	/**
	 * The views are looked up only in onCreate, which runs on the first show() or create(), so
	 * call one of those before setProgress. For example, 40 shows "40%" and moves the bar to 40.
	 */
	public void setProgress(int progress) {
		percentText.setText(progress + "%");
		progressBar.setProgress(progress);
	}

    TextView percentText;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.dialog_progress_show);
    	percentText = findViewById(R.id.dialog_show_text);
    	progressBar = findViewById(R.id.progress_horizontal);
    }
    
}
