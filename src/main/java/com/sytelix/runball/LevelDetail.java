/*
 * Shows one level's details before play: it reads level_id from the launching intent, loads that
 * row through DatabaseHelper, and displays its best score and up to three stars. Play launches the
 * play action for the same level and closes this screen; close just finishes.
 */
package com.sytelix.runball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LevelDetail extends Activity implements View.OnClickListener{
	private DatabaseHelper db;
	private TextView bestScore;
	private Button play, close;
	private ImageView star1, star2, star3;
	private int level;
	private Level levelDtl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.level_detail);
	    Initialize();
	}
	
	private void Initialize(){
		bestScore = findViewById(R.id.text);
		play = findViewById(R.id.dialogButtonOK);
		close = findViewById(R.id.dialogButtonCancel);
		star1 = findViewById(R.id.imStar1);
		star2 = findViewById(R.id.imStar2);
		star3 = findViewById(R.id.imStar3);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "ArchitectsDaughter-webfont.ttf");
	
		play.setOnClickListener(this);
		close.setOnClickListener(this);
		play.setTypeface(font);
		
		Bundle gotMessage = getIntent().getExtras();
		level = gotMessage.getInt("level_id");
		
		db = new DatabaseHelper(this);
    	db.open();
    	
    	// db is closed right after this read, so levelDtl is the only copy used afterwards.
    	levelDtl = db.getLevelById(level);
    	db.close();

		play.setText("play");
		
		bestScore.setText(levelDtl.BestScore + "");
		
		// Hides stars from the top down to match Star; any value other than 0, 1 or 2 leaves all
		// three as the layout set them.
		if(levelDtl.Star == 2)
			star3.setVisibility(View.INVISIBLE);
		else if(levelDtl.Star == 1){
			star3.setVisibility(View.INVISIBLE);
			star2.setVisibility(View.INVISIBLE);
		}
		else if(levelDtl.Star == 0){
			star3.setVisibility(View.INVISIBLE);
			star2.setVisibility(View.INVISIBLE);
			star1.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dialogButtonOK:
			Intent intent = new Intent("android.intent.action.BOOPLAY");
			Bundle nextLevel = new Bundle();
			nextLevel.putInt("level_id", level);
			intent.putExtras(nextLevel);
			startActivity(intent);
			finish();
			break;
		case R.id.dialogButtonCancel:
			finish();
			break;
		}
	}
}
