/*
 * Shows a full-screen splash and then hands off to the activity named under the manifest key
 * "JumpGameActivity". In onCreate, the manifest value "NeedSplash" decides whether a splash is
 * shown at all; if not, jump runs at once. An optional ISplashCB, built by class name from the
 * model, can take over before or after the image is added by returning a positive delay, after
 * which a Handler post calls jump. Otherwise a two-second fade-in on the image calls jump when it
 * ends.
 */
package com.fentato.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentato.sdk.TYRUtils;
import com.fentato.sdk.bean.TYRModelP;
import com.fentato.sdk.cb.ISplashCB;
import com.fentato.sdk.net.CCCH;
import com.fentato.sdk.switc.SwitchChannelHandler;
import com.fentato.sdk.u.RR;

public class TYRSplashActvity extends Activity {
    /**
     * Built by reflection in onCreate; it stays null when there is no model or loading fails, and
     * then the default image-and-fade path runs.
     */
    private ISplashCB mISplashCB;


    @Override
    protected void onStart() {
        super.onStart();
        // Recomputed on every start, not only in onCreate, so later readers of TRCore.isLand see
        // the value for the current start.
        TRCore.isLand = TYRUtils.appisLand(this);

    }

    /**
     * Looks up a resource id by name and type in the app's own package, returning 0 when any
     * argument is null or empty.
     */
    private static int getId(String name, String type, Context context) {
        if (context != null && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) {
            return context.getResources().getIdentifier(name, type,
                    context.getPackageName());
        } else {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        String need = TYRUtils.getJumpActivityNameByManifest(this, "NeedSplash");//是否需要启动页

        CCCH.getCCCH().logStart();



        LinearLayout rootLayout = new LinearLayout(this);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootLayout);
        TRCore.isLand = TYRUtils.appisLand(this);

        TYRModelP model = TYRUtils.getModelPName(this);

        TYRUtils.getGameName(this);

        // Any value other than "need" skips the splash and jumps immediately.
        if (need.equals("need")) {

            if (model != null) {
                mISplashCB =
                        (ISplashCB) TYRUtils.getObjectByFullPackageName(this, model.getSplash_p(), false);
            }


            if (mISplashCB != null) {
                // A positive return means the callback handles the display: the activity waits
                // that many milliseconds, jumps, and skips the default image and fade. Zero or a
                // negative value falls through.
                long millis = mISplashCB.onSetContentBefore(this, null);
                if (millis > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TYRSplashActvity.this.jump();
                        }
                    }, millis);
                    return;
                }

            }

            ImageView imageView = new ImageView(this);
            //设置启动页图片
            String splashImgName = TYRUtils.getSplashImgName(this, TYRUtils.isLand(this));
            if (!TextUtils.isEmpty(splashImgName)) {


                Bitmap bitmap;

                // When the channel switch is on, bundled drawables chosen by TRCore.isLand replace
                // the asset image; in that case the asset name only decides whether any image is
                // set.
                if (SwitchChannelHandler.get_switch_tyy(this)) {
                    if (TRCore.isLand) {

                        int landId  = RR.getId("tyr_splash_land","drawable", this);
                        bitmap = BitmapFactory.decodeResource(this.getResources(),landId);

                    } else {
                        int portId = RR.getId("tyr_splash_port","drawable", this);
                        bitmap = BitmapFactory.decodeResource(this.getResources(),portId);
                    }
                } else {
                    bitmap = TYRUtils.getImageFromAssetsFile(this, splashImgName);
                }
                // A missing image leaves the view empty, but the view is still added, so the
                // background colour and the fade still apply.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    TYRUtils.setSplashIMG_SC(this, imageView);
                }

            }
            String backGroundColor = TYRUtils.getSplashBGC(this);

            // Only strings starting with '#' are parsed; for example "#FFFFFF" gives white, and
            // anything else keeps the default background.
            if (!TextUtils.isEmpty(backGroundColor) && backGroundColor.startsWith("#")) {
                imageView.setBackgroundColor(Color.parseColor(backGroundColor));
            }


            LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(imageView, fp);
            if (mISplashCB != null) {
                // A second hook, now called with the image in place; a positive delay replaces the
                // fade as the timer for jump.
                long millis = mISplashCB.onSetContentAfter(this, null);
                if (millis > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TYRSplashActvity.this.jump();
                        }
                    }, millis);
                    return;
                }
            }
            appendAnimation(imageView);
        } else {
            jump();
        }
    }

    private void appendAnimation(ImageView imageView) {
        // Fades from transparent to opaque over 2000 ms and plays once, because the repeat count
        // is 0; the end listener below triggers the jump.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(2000);
        imageView.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TYRSplashActvity.this.jump();
            }
        });
    }

    /**
     * With no activity name in the manifest the splash simply finishes, so the user lands back
     * wherever they came from.
     */
    void jump() {
        String jumpGameActivity = TYRUtils.getJumpActivityNameByManifest(this, "JumpGameActivity");
        if (TextUtils.isEmpty(jumpGameActivity)) {
            finish();
        } else {
            TYRUtils.startGameMainActivity(this, jumpGameActivity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, Back included, so the splash cannot be left before jump runs.
        return true;
    }




}
