/*
 * Lets Html.fromHtml show remote images inside a TextView. For each image tag it returns an empty
 * placeholder at once, loads the bitmap through Picasso on a background task, and when it arrives
 * puts the bitmap into the placeholder and sets the view's text again. That reset forces the spans
 * to be measured and drawn again, now with the image's size.
 */
package com.pribenix.android.utils.picasso;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Usage:
 * <p/>
 * <pre class="prettyprint">
 * Picasso pablo = new Picasso.Builder(this).build();
 * PicassoImageGetter imageGetter = new PicassoImageGetter(htmlTextView, getResources(), pablo);
 * htmlTextView.setText(Html.fromHtml(myHtmlString, imageGetter, null));
 * </pre>
 */

public class PicassoImageGetter implements Html.ImageGetter {

	final Resources resources;
	final Picasso pablo;
	final TextView textView;

	public PicassoImageGetter(TextView textView, Resources resources, Picasso pablo) {
		this.textView = textView;
		this.resources = resources;
		this.pablo = pablo;
	}

	@Override
	public Drawable getDrawable(final String source) {

		final BitmapDrawablePlaceHolder result = new BitmapDrawablePlaceHolder();
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					// get() blocks until the image is loaded, which is why this runs in
					// doInBackground rather than on the UI thread.
					return pablo.load(source).get();
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				try {
					// Runs on the UI thread. Bounds are set on both the wrapped drawable and the
					// placeholder, because the text layout sizes the image from the placeholder
					// while drawing goes to the wrapped drawable.
					BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					result.setDrawable(drawable);
					result.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					// resetting the text makes the view pick up the loaded image
					textView.setText(textView.getText());
				} catch (Exception e) {
				}
			}
		}.execute((Void) null);

		return result;
	}

	static class BitmapDrawablePlaceHolder extends BitmapDrawable {

		protected Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}

		public void setDrawable(Drawable drawable) {
			this.drawable = drawable;
		}
	}
}
