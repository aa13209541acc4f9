/*
 * Shows a full-screen translucent splash dialog that plays a chain of image fades. onCreate
 * inflates the layout, finds the ImageView, fades it in over 750 ms and makes the dialog
 * non-cancelable. fadeOut, which needs onCreate to have run so image is set, fades out the current
 * image, swaps in sharetime, fades it in and out, then swaps in prompt and fades it in and out.
 * Each step starts from the end listener of the one before, and the caller's listener gets the end
 * of the last fade. discard drops the context and cancels the dialog.
 */
package fi.obvilio.zombiecatchers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

public class ZCSplashDialog extends Dialog {

    private static final String TAG = "SplashDialog";
    private Context context;
    private int layoutID;
    private int splashID;

    /**
     * Stays null until onCreate finds the view, so ChangeView and fadeOut must not be called
     * before then.
     */
    private ImageView image = null;

    /**
     * layoutID is the layout to inflate and id is the ImageView inside it.
     */
    public ZCSplashDialog(Context context, int layoutID, int id) {
        // The theme gives a translucent, title-less, full-screen window.
        super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.layoutID = layoutID;
        this.splashID = id;
    }

    public void discard() {
        // The stored context is cleared before the dialog is cancelled.
        context = null;
        super.cancel();
    }

    public void ChangeView() {
        image.setImageResource(R.drawable.sharetime);
    }

    public void fadeOut(final int duration, Animation.AnimationListener listener) {
        // Example with duration 900: the first fade waits 1500 ms then runs 300 ms, and each of
        // the four later fades takes 10 + 900 ms, so the listener fires about 5440 ms after the
        // call.
        AnimationSet animationSet = new AnimationSet(true);
        Animation FadeOutAnimation = new AlphaAnimation(1, 0);
        FadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        FadeOutAnimation.setStartOffset(1500);
        FadeOutAnimation.setDuration(duration/3);
        // Fill-after keeps the image invisible when the fade ends, until the swap and fade-in
        // below.
        FadeOutAnimation.setFillAfter(true);
        FadeOutAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation arg0) {

                ChangeView();

                Animation fadeInLogo = new AlphaAnimation(0, 1);
                fadeInLogo.setInterpolator(new AccelerateInterpolator());
                fadeInLogo.setStartOffset(10);
                fadeInLogo.setDuration(duration);
                fadeInLogo.setFillAfter(true);
                // The fade-in is started at once; startAfter below queues the fade-out to start
                // when it ends.
                image.startAnimation(fadeInLogo);

                Animation fadeOutLogo = new AlphaAnimation(1, 0);
                fadeOutLogo.setInterpolator(new AccelerateInterpolator());
                fadeOutLogo.setStartOffset(10);
                fadeOutLogo.setDuration(duration);
                fadeOutLogo.setAnimationListener(new Animation.AnimationListener(){
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // The logo has faded out; the prompt replaces it while still invisible.
                        image.setImageResource(R.drawable.prompt);

                        Animation fadeInPrompt = new AlphaAnimation(0, 1);
                        fadeInPrompt.setInterpolator(new AccelerateInterpolator());
                        fadeInPrompt.setStartOffset(10);
                        fadeInPrompt.setDuration(duration);
                        fadeInPrompt.setFillAfter(true);
                        image.startAnimation(fadeInPrompt);

                        Animation fadeOutPrompt = new AlphaAnimation(1, 0);
                        fadeOutPrompt.setInterpolator(new AccelerateInterpolator());
                        fadeOutPrompt.setStartOffset(10);
                        fadeOutPrompt.setDuration(duration);
                        // Set our listener
                        fadeOutPrompt.setAnimationListener(listener);
                        fadeOutPrompt.setFillAfter(true);
                        startAfter(fadeInPrompt, fadeOutPrompt);

                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
                fadeOutLogo.setFillAfter(true);
                // fadeOutLogo keeps its own listener, since startAfter only sets one on
                // fadeInLogo.
                startAfter(fadeInLogo, fadeOutLogo);
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
        image.startAnimation(FadeOutAnimation);
    }

    /**
     * Starts next on the image when first ends, as starting it at once would replace first.
     */
    private void startAfter(Animation first, final Animation next) {
        first.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation arg0) {
                image.startAnimation(next);
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(layoutID);
        // The id must name an ImageView in the inflated layout.
        image = findViewById(splashID);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // create a fade in animation for the splash screen

        Animation fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setInterpolator(new AccelerateInterpolator());
        fadeAnimation.setStartOffset(0);
        fadeAnimation.setDuration(750);
        fadeAnimation.setFillAfter(true);
        image.startAnimation(fadeAnimation);

        // The back key does not dismiss the splash; discard cancels it from code.
        setCancelable(false);

        // Applies the activity's immersive settings to this dialog's own window.
        ZCActivity.setImmersiveMode(getWindow());

    }

}
