package com.sytelix.runball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Play screen for level_id. A ball appears every Speed ticks and runs down its LifeTime; touching
 * it scores the time it has left, while a touched bomb or a ball that runs out costs a heart.
 */
public class Dashboard extends Activity implements View.OnClickListener{
	/**
	 * Ball diameter in meters, with the offsets in pixels. 8 mm is 50 px on a 320 x 470 screen at
	 * 160 dpi (a grid of 6 x 7 cells) and 132 px on a 1080 x 1920 one at 420 dpi (8 x 13 cells), so
	 * on both the 4 holes at most on even cells and the 20 cells last taken leave cells free for
	 * every level in data.txt; where they don't, BubleSystem never ends.
	 */
	static final float DIAMETER = 0.008f;
	static final int OFFSET_X = 10;
	static final int OFFSET_Y = 10;
	private static final int TICK = 50;
	private static final int[] BALLS = {R.drawable.b1, R.drawable.b2, R.drawable.b3,
			R.drawable.b4, R.drawable.ball_5, R.drawable.ball_6};

	BubleSystem system;
	private Level level;
	private int size;
	private int maxScore;
	private int score = 0;
	private int ticks = 0;
	private int hearts = 3;
	private boolean running;
	private Board board;
	private Button pauseStart;
	private TextView scoreText, timeText;
	private View[] heartViews;
	private final Handler clock = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable(){
		@Override
		public void run() {
			tick();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		Initialize();
	}

	private void Initialize(){
		pauseStart = findViewById(R.id.btnPauseStart);
		scoreText = findViewById(R.id.gScore);
		timeText = findViewById(R.id.gTime);
		heartViews = new View[]{findViewById(R.id.ivHeart1), findViewById(R.id.ivHeart2), findViewById(R.id.ivHeart3)};
		board = findViewById(R.id.contentLayout);
		pauseStart.setOnClickListener(this);

		DatabaseHelper db = new DatabaseHelper(this);
		db.open();
		level = db.getLevelById(getIntent().getExtras().getInt("level_id"));
		db.close();
		((TextView)findViewById(R.id.tvLevel)).setText(level.Id + "");

		system = new BubleSystem(this, level.BubbleCount, DIAMETER, level.BombCount, level.HoleCount,
				level.Speed, level.Stage, OFFSET_X, OFFSET_Y);
		// The same rounding as BubleSystem, so a ball fills its grid cell's corner.
		size = (int)(DIAMETER*getResources().getDisplayMetrics().xdpi/0.0254f + 0.5f);
		maxScore = system.getMaxScore();
		update();
		setRunning(true);
	}

	private static boolean onBoard(Buble ball){
		return ball.Stared && !ball.Hit && ball.LifeTime > 0;
	}

	private void tick(){
		ticks++;
		if(ticks % level.Speed == 0 && system.cursor < system.getBubleCount())
			system.getBuble(system.cursor++).Stared = true;
		for(Buble ball: system.mBalls){
			if(running && onBoard(ball) && --ball.LifeTime == 0 && ball.Type != -1)
				loseHeart();
		}
		update();
		if(running)
			clock.postDelayed(tick, TICK);
	}

	/** A touch at x, y on the board; it counts only while the clock runs. */
	void touch(int x, int y){
		if(!running) return;
		for(int i = 0; i < system.getBubleCount(); i++){
			Buble ball = system.getBuble(i);
			int left = ball.X + OFFSET_X, top = ball.Y + OFFSET_Y;
			if(onBoard(ball) && x >= left && x < left + size && y >= top && y < top + size){
				ball.Hit = true;
				if(system.isBomb(i))
					loseHeart();
				else if(ball.Type != 2 && ball.Type != 6)
					score += ball.LifeTime/10;
				update();
				return;
			}
		}
	}

	private void loseHeart(){
		heartViews[--hearts].setVisibility(View.INVISIBLE);
		if(hearts == 0)
			end(true);
	}

	/** Shows the score and time, redraws the board and ends the level once it is cleared. */
	private void update(){
		scoreText.setText(score + "");
		timeText.setText(ticks*TICK/1000 + "");
		board.invalidate();
		if(!running || system.cursor < system.getBubleCount()) return;
		for(Buble ball: system.mBalls){
			if(onBoard(ball)) return;
		}
		end(false);
	}

	private void end(boolean die){
		setRunning(false);
		int star = die ? 0 : score >= maxScore ? 3 : score*3 >= maxScore*2 ? 2 : score*3 >= maxScore ? 1 : 0;
		Intent intent = new Intent("android.intent.action.BOOCUSTOMDIALOG");
		Bundle result = new Bundle();
		result.putInt("score", score);
		result.putInt("star", star);
		result.putInt("level", level.Id);
		result.putBoolean("is_die", die);
		intent.putExtras(result);
		startActivity(intent);
		finish();
	}

	private void setRunning(boolean run){
		running = run;
		clock.removeCallbacks(tick);
		if(run)
			clock.postDelayed(tick, TICK);
		pauseStart.setBackgroundResource(run ? R.drawable.button_pause : R.drawable.button_play);
		pauseStart.setText(run ? "pause" : "play");
	}

	@Override
	protected void onPause() {
		super.onPause();
		setRunning(false);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnPauseStart)
			setRunning(!running);
	}

	/** The board under the bar: draws the holes and the balls on it, and hands touches on. */
	public static class Board extends View{
		public Board(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Dashboard play = (Dashboard)getContext();
			for(Hole hole: play.system.mHoles)
				draw(canvas, R.drawable.hole, hole.X, hole.Y, play.size);
			for(Buble ball: play.system.mBalls){
				if(onBoard(ball))
					draw(canvas, ball.Type == -1 ? R.drawable.bom3 : BALLS[ball.Type % BALLS.length], ball.X, ball.Y, play.size);
			}
		}

		private void draw(Canvas canvas, int image, int x, int y, int size){
			Drawable drawable = getContext().getDrawable(image);
			drawable.setBounds(x + OFFSET_X, y + OFFSET_Y, x + OFFSET_X + size, y + OFFSET_Y + size);
			drawable.draw(canvas);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				((Dashboard)getContext()).touch((int)event.getX(), (int)event.getY());
			return true;
		}
	}
}
