package com.melretec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melretec.utils.MelretecResourseUtil;
import com.melretec.utils.MelretecSdkConfig;

/**
 * Default splash
 * */
public class MelretecSPlashActivity extends Activity {

	/** The splash Image. */
	private ImageView splashImage;

	/** The splash layout. */
	private RelativeLayout splashLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout.LayoutParams splashLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        splashLayout = new RelativeLayout(this);
		
		/** Splash View */
        RelativeLayout.LayoutParams splashImageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		splashImage = new ImageView(this);

		/** Set Image resource */
		splashImage.setImageResource(MelretecResourseUtil.getDrawableId(this,MelretecSdkConfig.SPLASHNAME));

		splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		splashLayout.addView(splashImage, splashImageParams);
		setContentView(splashLayout, splashLayoutParams);
		startFadeAnimation();
	}

	/**
	 *  Set Alpha Animation
	 */
	private void startFadeAnimation() {
		AlphaAnimation splashAnim = new AlphaAnimation(0, 1);
		splashAnim.setRepeatMode(Animation.REVERSE);
		splashAnim.setRepeatCount(0);
		splashAnim.setDuration(2000);
		splashImage.setAnimation(splashAnim);
		splashAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						startGameActivity();
					}
				});
	}

	/**
	 * Start Game Activity
	 */
	private void startGameActivity() {
		try {
			@SuppressWarnings("rawtypes")
			Class gameClass = Class.forName(MelretecSdkConfig.GAMEACTIVITYNAME);
			Intent intent = new Intent(this, gameClass);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
