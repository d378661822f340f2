/*
 * Builds one level's board by turning a physical bubble diameter into a pixel grid that fits the
 * screen minus offsets. In this order, it places holes on random even-indexed cells, picks bomb
 * indices, and gives each bubble a free random cell, a type and a lifetime. Bubble placement
 * checks mHoles, so the holes must exist first. Getters then read mBalls by index.
 */
package com.sytelix.runball;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Random;

public class BubleSystem {
    public Buble[] mBalls;
    public Hole[] mHoles;

    private final float speedScale = 3f;

    /**
     * Ring of the 20 latest bubble cells, written at i % 20. isBallExist checks only these, and
     * unwritten slots hold 0, so (0,0) counts as taken.
     */
    private int[] lastPosY = new int[20];
    private int[] lastPosX = new int[20];

    private ArrayList<Integer> holeX = new ArrayList<Integer>();
    private ArrayList<Integer> holeY = new ArrayList<Integer>();

    private ArrayList<Integer> bombPos = new ArrayList<Integer>();

    int cursor = 0;

    public BubleSystem(Context context, int bubCt, float nDiameter, int bombCt, int holeCt, int speed, int stage, int horizontalOffset, int verticalOffset){
        mBalls = new Buble[bubCt + bombCt];
        mHoles = new Hole[holeCt];

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float mMetersToPixelsX = dm.xdpi/0.0254f;
        float mMetersToPixelsY = dm.ydpi/0.0254f;

        // xdpi / 0.0254 is pixels per meter, nDiameter is in meters, and adding 0.5 rounds to the
        // nearest pixel: at 320 dpi, 0.01 m is 125.98 px, stored as 126.
        int diameter = (int)(nDiameter*mMetersToPixelsX + 0.5f);
        int diameterY = (int)(nDiameter*mMetersToPixelsY + 0.5f);

        int screenWidth = dm.widthPixels - horizontalOffset*2;
        int screenHeight = dm.heightPixels - (verticalOffset*2 + 80);

        // At least one row and column are needed, or the divisions below throw ArithmeticException.
        int nRow = screenHeight/diameterY;
        int nColumn = screenWidth/diameter;

        // Spreads leftover pixels over the cells: 1000 px across with 126 px bubbles gives 7
        // columns, 142 px apart.
        int scaleY = screenHeight/nRow;
        int scaleX = screenWidth/nColumn;

        // Gives the number of bubble types cycled by i % stage: stage 3 gives 5 types, and stage 5
        // gives 6.
        stage = stage >= 5 ? ++stage: stage+2;

        // holes sit on every second grid cell
        for(int i = 0; i < mHoles.length; i++){
            // Needs nColumn and nRow of at least 2, since nextInt rejects a bound of 0. It also
            // needs no more holes than even-indexed cells, or the retries never end.
            while (true){
                int posX = new Random().nextInt(nColumn / 2) * scaleX * 2;
                int posY = new Random().nextInt(nRow / 2) * scaleY * 2;

                if(!isHole(posX, posY)){
                    mHoles[i] = new Hole(posX, posY);
                    break;
                }
            }
        }

        // isBombExist refuses index 0 and any index equal or next to a chosen bomb, so bombs are
        // never adjacent.
        for(int k = 0; k < bombCt; k++){
            int pos = new Random().nextInt(mBalls.length);
            if(!isBombExist(pos)){
                bombPos.add(pos);
            }else {
                while(true){
                    pos = new Random().nextInt(mBalls.length);
                    if(!isBombExist(pos)){
                        bombPos.add(pos);
                        break;
                    }
                }
            }
        }

        for(int i = 0; i<mBalls.length; i++){
            int x, y;
            float mulipTime = speedScale;
            while (true) {

                x = new Random().nextInt(nColumn) * scaleX;
                y = new Random().nextInt(nRow) * scaleY;
                if(!isBallExist(x,y) && !isHole(x,y)){
                    break;
                }
            }

            int type = i % stage;

            lastPosX[i%20] = x;
            lastPosY[i%20] = y;

            // Types 3 to 5 live shorter: with speed 100, type 4 scales by 2.6 for about 260, while
            // other types scale by 3.
            mulipTime = type <= 2 ? speedScale : (type < 6) ?(speedScale - type*0.1f) : speedScale;

            if(bombPos.contains(i)) {
                mBalls[i] = new Buble(x, y, false, speed * 4, -1);
            }else{
                mBalls[i] = new Buble(x, y, false, (int) (speed * mulipTime), type);
            }
        }
    }

    public boolean isBombExist(int pos){
        for(int i = 0; i < bombPos.size(); i++){
            if(bombPos.get(i) == pos || bombPos.get(i) - pos == -1 || bombPos.get(i) - pos == 1){
                return true;
            }
        }

        return pos == 0;
    }

    public boolean isBomb(int pos){
        for(int i = 0; i < bombPos.size(); i++ ){
            if(bombPos.get(i) == pos){
                return true;
            }
        }
        return false;
    }

    /**
     * Skips null slots because the constructor calls this while mHoles is still being filled.
     */
    public boolean isHole(int posX, int posY){
        for(int i = 0; i < mHoles.length; i++){
            if(mHoles[i] != null)
            if(mHoles[i].X == posX && mHoles[i].Y == posY){
                return true;
            }
        }

        return false;
    }


    public boolean isBallExist(int x, int y){
        for(int i = 0; i< lastPosX.length; i++){
            if(lastPosX[i] == x && lastPosY[i] == y){
                return true;
            }
        }
        return false;
    }

    public int getBubleCount(){
        return mBalls.length;
    }

    public Buble getBuble(int i){
        return mBalls[i];
    }

    public float getPosX(int i){
        return mBalls[i].X;
    }
    public float getPosY(int i){
        return mBalls[i].Y;
    }


    /**
     * Sums LifeTime - 40 over bubbles not of type 2, 6 or bomb (-1), then integer-divides by 10:
     * two type-0 bubbles of LifeTime 300 give 520 / 10 = 52.
     */
    public int getMaxScore(){
        int score = 0;
        for(Buble buble: mBalls){
            if(buble.Type != 2 &&  buble.Type != 6 &&  buble.Type != -1) {
                score += (buble.LifeTime - 40);
            }
        }

        return score/10;
    }
}
