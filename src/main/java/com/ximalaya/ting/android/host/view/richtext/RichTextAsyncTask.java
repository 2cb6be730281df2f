/*
 * Runs RichText's two conversion steps off the main thread: access$9000 rewrites the input string,
 * and access$9100 turns the result into a Spanned. onPostExecute then hands that result to
 * access$9400 on the main thread.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.os.AsyncTask;
import android.text.Spanned;

class RichTextAsyncTask extends AsyncTask<String, Void, Spanned> {
	final RichText richText;

	RichTextAsyncTask ( RichText richText) {
		super();
		this.richText = richText;
	}

	@Override
	protected Spanned doInBackground(String... params) {
		// The rewritten string replaces params[0], so the second step parses it rather than the
		// raw input.
		params[0]=RichText.access$9000(richText, params[0]);
		Spanned html = RichText.access$9100(richText, params[0]);
		return html;
	}

	@Override
	protected void onPostExecute(Spanned result) {
		super.onPostExecute(result); 
		RichText.access$9400(richText, result);  			
	}
}
