/*
 * Shows the result screen after a level, reading score, star count, level and a failure flag from
 * the launching intent. On success it saves a better score or star count, then animates the score
 * counting up, followed by the stars one at a time. On failure it shows "fail" instead. Both
 * buttons relaunch play through an implicit intent that carries level_id, and then close this
 * activity.
 */
package com.sytelix.runball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Activity implements View.OnClickListener{
	private int score = 0;
	private int star = 0;
	private int level;
	Level curLevel;
	private Button next;
	private Button replay;
	private TextView message;
	private LinearLayout theStarLayout;
	private ImageView theNewBest;
	private boolean isDie;
	private DatabaseHelper db;

	int animCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.custom_dialog);
	    Initialize();
	}
	
	public void Initialize(){
		next = findViewById(R.id.dialogButtonOK);
		replay = findViewById(R.id.dialogButtonReplay);
		message = findViewById(R.id.text);
		theStarLayout = findViewById(R.id.theStars);
		theNewBest = findViewById(R.id.imNew);
		Typeface font = Typeface.createFromAsset(getAssets(), "ArchitectsDaughter-webfont.ttf");
		next.setTypeface(font);
		replay.setTypeface(font);
		message.setTypeface(font);
		
		db = new DatabaseHelper(this);
    	db.open();
    	int max = db.getTotalLevel();
		
		Bundle gotMessage = getIntent().getExtras();
		score = gotMessage.getInt("score");
		star = gotMessage.getInt("star");
		level = gotMessage.getInt("level");
		isDie = gotMessage.getBoolean("is_die");

		// getTotalLevel returns the highest level id, so there is no next level after it.
		if(level == max)
			next.setVisibility(View.INVISIBLE);

		if(!isDie){
			// curLevel is read before the updates and kept in memory, so countDown still compares
			// against the old best to show the new-best badge after the database is closed.
			curLevel = db.getLevelById(level);
			
			if(curLevel.BestScore < score)
				db.updateBestScore(score, level);
			if(curLevel.Star < star)
				db.updateStar(star, level);
			
			countDown(message, 0);
		}
		else{
			message.setText("fail");	
			// Highest level id with a positive best score; a failed level beyond it gets no next
			// button.
			int lastLevel = db.getMaxUnLock();
			
			if(level > lastLevel)
				next.setVisibility(View.INVISIBLE);
		}
		db.close();

		next.setText("next");
		replay.setText("replay");

		next.setOnClickListener(this);
		replay.setOnClickListener(this);
	}
	
	/**
	 * Adds one star per call and recurses when a 500 ms fade ends: with count 3 and start 0, it
	 * adds stars at start 0, 1 and 2 and stops at 3. Count 0 adds none.
	 */
	private void putTheStar(final LinearLayout ly, final int count, final int start){
		if(count == start) return;
		
		LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(40, 40);
		vp.setMargins(8, 8, 8, 8);
		
		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.star);
		img.setVisibility(View.VISIBLE);
		img.setLayoutParams(vp);
		ly.addView(img);
		
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.9f);
		animation.setDuration(500); 
		animation.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation arg0) {
				if(start < count)
					putTheStar(ly, count, start + 1);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			@Override
			public void onAnimationStart(Animation arg0) {}
		});
		
		ly.startAnimation(animation);
	}
	
	/**
	 * Shows count, then after a 50 ms fade recurses with count + 50 until it reaches score, which
	 * is shown exactly: score 120 shows 0, 50, 100, then 120.
	 */
	private void countDown(final TextView tv, final int count){
		if(count >= score)
		{
			tv.setText("" + score);
			if(curLevel.BestScore < score)
				theNewBest.setVisibility(View.VISIBLE);
			putTheStar(theStarLayout, star, 0);
		}
		else{
			tv.setText("" + count);
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.8f);
			animation.setDuration(50); 
			
			animation.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationEnd(Animation arg0) {
					if(count <= score)
						countDown(tv, count + 50);
				}
				@Override
				public void onAnimationRepeat(Animation arg0) {}
				@Override
				public void onAnimationStart(Animation arg0) {}
			});
			
			tv.startAnimation(animation);
		}
	}


	public void shareMyScore(float score){
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dialogButtonOK:
			// Next launches the play action with level + 1; finish removes this dialog so back
			// does not return to it.
			Intent intentNext = new Intent("android.intent.action.BOOPLAY");
			Bundle nextLevel = new Bundle();
			nextLevel.putInt("level_id", level + 1);
			intentNext.putExtras(nextLevel);
			startActivity(intentNext);
			finish();
			break;
		case R.id.dialogButtonReplay:
			Intent intentReplay = new Intent("android.intent.action.BOOPLAY");
			Bundle replayLevel = new Bundle();
			replayLevel.putInt("level_id", level);
			intentReplay.putExtras(replayLevel);
			startActivity(intentReplay);
			finish();
			break;
		}
		
	}
}
