/*
 * Holds one level-table row; the constructor takes hole count before speed, so argument order
 * differs from field order.
 */
package com.sytelix.runball;

public class Level {
	int Id;
	int Stage;
	int BubbleCount;
	int BombCount;
	int Speed;
	int BestScore;
	int HoleCount;
	int Star;
	
	public Level(int id, int stage, int bubbleCount, int bombCount, int holeCt, int speed, int score, int star){
		this.Id = id;
		this.Stage = stage;
		this.BubbleCount = bubbleCount;
		this.BombCount = bombCount;
		this.Speed = speed;
		this.BestScore = score;
		this.HoleCount = holeCt;
		this.Star = star;
	}
}
