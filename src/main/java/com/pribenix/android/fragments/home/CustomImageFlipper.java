/*
 * Cycles a banner through randomly chosen destinations by fading between two layouts, each holding
 * an image and a title. One loop runs on Handler posts. run picks a destination and asks Picasso
 * to load its image into the shared ImageTarget. onBitmapLoaded fills the slot named by mNextImage
 * and starts a fade on the second layout, and onAnimationEnd toggles mNextImage and posts the next
 * run after flipSpeed milliseconds. Each Handler is created on the calling thread, so
 * startFlipping must be called on a thread with a Looper, normally the main thread. stopFlipping
 * only raises a flag that the next run consumes.
 */
package com.pribenix.android.fragments.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pribenix.android.R;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.DestinationDAO;
import com.pribenix.android.models.json.Destination;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CustomImageFlipper implements Animation.AnimationListener, Runnable {
    private List<ImageView> mImageViews;
    private List<RelativeLayout> mViews;
    private List<TextView> mTitles;
    private List<Destination> mDestinations;
    private Context mContext;
    private Animation fadeIn;
    private Animation fadeOut;
    /**
     * Set by stopFlipping and cleared by the next run, which then returns without scheduling
     * another run, so the loop ends one step late rather than at once.
     */
    private boolean quit = false;
    /**
     * Pause in milliseconds between the end of one fade and the next image load; also the retry
     * delay after a failed load or a missing image URL.
     */
    private long flipSpeed = 8000;
    private Random mRandom = new Random();
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target; a target created
     * for each load could be garbage-collected before its callback fires.
     */
    private ImageTarget mImageTarget;
    private int mCurrentDestination = 0;
    /**
     * Slot that the next loaded bitmap goes into: 0 fades the second layout out, 1 fades it in.
     * Starts at 0 and is toggled after each animation.
     */
    private int mNextImage = 0;

    public CustomImageFlipper(final Context context, final RelativeLayout firstLayout, final RelativeLayout secondLayout,
            final List<Destination> destinations) {
        mContext = context;
        mViews = new ArrayList<>(2);
        mViews.add(firstLayout);
        mViews.add(secondLayout);
        mDestinations = destinations;
        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1200);
        fadeIn.setAnimationListener(this);

        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1200);
        fadeOut.setAnimationListener(this);

        mImageTarget = new ImageTarget();
        init();
    }

    private void init() {
        mImageViews = new ArrayList<>(2);
        ImageView imageViewOne = (ImageView)mViews.get(0).findViewById(R.id.image_slide_image);
        ImageView imageViewTwo = (ImageView)mViews.get(1).findViewById(R.id.image_slide_image_two);
        mImageViews.add(imageViewOne);
        mImageViews.add(imageViewTwo);

        mTitles = new ArrayList<>(2);
        TextView imageText_one = (TextView)mViews.get(0).findViewById(R.id.home_image_text_one);
        TextView imageText_two = (TextView)mViews.get(1).findViewById(R.id.home_image_text_two);
        mTitles.add(imageText_one);
        mTitles.add(imageText_two);
    }

    public void startFlipping() {
        // Start the flip loop right away
        Handler h = new Handler();
        h.post(this);
    }

    public void stopFlipping() {
        this.quit = true;
    }

    /**
     * Called when the animation starts.
     * @param animation
     */
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Called when the animation ends.
     * @param animation
     */
    public void onAnimationEnd(Animation animation) {
        // Only the second layout's visibility is changed. fadeOut has no fill-after, so at its end
        // the layout would snap back to full opacity; making it INVISIBLE keeps it hidden. After
        // fadeIn it is made VISIBLE.
        if (mNextImage == 1) {
            mViews.get(mNextImage).setVisibility(View.VISIBLE);
        } else {
            mViews.get(1).setVisibility(View.INVISIBLE);
        }

        // Toggle the slot; for example 0 becomes 1, so the next load fades the second layout back
        // in.
        if(mNextImage==0){
            mNextImage = 1;
        }else{
            mNextImage = 0;
        }

        // When the animation has ended, we start the timer
        // that will start the next animation after flipSpeed milliseconds
        Handler h = new Handler();
        h.postDelayed(this, flipSpeed);
    }

    /**
     * Called when the animation repeats. We never use this.
     * @param animation
     */
    public void onAnimationRepeat(Animation animation) {
    }


    /**
     * Called in loop to flip to the next image
     */
    @Override
    public void run() {
        // A pending stop ends the loop here: the flag is cleared so a later startFlipping can run
        // again, and nothing is rescheduled.
        if (quit) {
            quit = false;
        }else if(mDestinations == null || mDestinations.size() == 0 ) {
            // There are no destinations yet, so poll again in 200 ms instead of ending the loop.
            Handler h = new Handler();
            h.postDelayed(this, 200);
        }else {
            // Uniform pick in 0..size-1, so a size of 5 gives 0 to 4, and the same destination can
            // come up twice in a row. The index is kept so onBitmapLoaded and
            // getCurrentDestination read the same entry.
            mCurrentDestination = mRandom.nextInt(mDestinations.size());

            Destination destination = mDestinations.get(mCurrentDestination);
            String url = destination != null ? DestinationDAO.getImageUrl(destination.imageURL) : null;
            if (!TextUtils.isEmpty(url)) {
                // The next step happens in onBitmapLoaded. A failed load, a missing destination or
                // an empty URL schedules the next run after flipSpeed milliseconds.
                Picasso.with(mContext).load(url).noFade().into(mImageTarget);
            } else {
                new Handler().postDelayed(this, flipSpeed);
            }
        }
    }

    private class ImageTarget implements Target {

        @Override
        public void onBitmapFailed(Drawable drawable) {
            new Handler().postDelayed(CustomImageFlipper.this, flipSpeed);
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The title is "<destination name>, <country name>", lower-cased below, and both names
            // come from the destination picked in the latest run.
            String destinationDetails = DestinationDAO.getName(getCurrentDestination()) + ", " + CountryDAO.getName(getCurrentDestination().countryCode);

            if (mNextImage == 0) {
                mImageViews.get(0).setImageBitmap(bitmap);
                mTitles.get(0).setText(destinationDetails.toLowerCase());
                mTitles.get(0).setVisibility(View.VISIBLE);
                // Slot 0: the first layout gets the new image and title, and the second layout
                // fades out.
                mViews.get(1).startAnimation(fadeOut);
            } else {
                mImageViews.get(1).setImageBitmap(bitmap);
                mTitles.get(1).setText(destinationDetails.toLowerCase());
                mTitles.get(1).setVisibility(View.VISIBLE);
                // Slot 1: the second layout gets the new image and title, then fades in.
                mViews.get(1).startAnimation(fadeIn);
            }
        }
    }

    /**
     * Returns the destination last picked by run, or the first entry before any pick.
     */
    public Destination getCurrentDestination(){
        return mDestinations.get(mCurrentDestination);
    }
}
