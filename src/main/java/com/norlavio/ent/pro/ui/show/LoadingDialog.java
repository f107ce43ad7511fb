/*
 * Builds its whole layout in code: a horizontal row with a spinner and a text view, padded by 16
 * dp. setText changes the message, and touching outside the dialog does not close it.
 */
package com.norlavio.ent.pro.ui.show;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog: a spinner and a line of text (e.g. "登录中...").
 */
public class LoadingDialog extends Dialog {

	private TextView textView;

	public LoadingDialog(Context context) {
		super(context);
		// This has to come before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// 16 dp in pixels, e.g. 32 at density 2.0; the same value also separates the text from the
		// spinner.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		textView = new TextView(context);
		textView.setPadding(pad, 0, 0, 0);
		layout.addView(textView);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	public void setText(String text) {
		textView.setText(text);
	}
}
